/*
 * Runs one of many deferred two-value actions through a single Runnable type. The constructor
 * stores a selector, a target and an argument, and run() casts both values to the types that kind
 * expects and performs one call. Most kinds forward to a static or instance method. A few build
 * their work inline: posting a JavaScript channel message over a pigeon channel, or recording
 * events stamped with a fresh event time. The secondary constructor takes its values in the
 * opposite order and fixes kind at 2.
 */
package app.dispatch

import B0.I

import Y8.s_2

import android.app.job.JobParameters
import android.content.Intent
import android.webkit.WebView

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.ImageDownload
import com.ironsource.environment.thread.IronSourceThreadManager
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store

import java.util.concurrent.CountDownLatch

import yads.ag
import yads.ao0
import yads.co2
import yads.j5_2
import yads.n7
import yads.nq2
import yads.tk2
import yads.ue
import yads.uz1
import yads.xn0
import yads.ys1

/**
 * Runs one of several deferred actions on [target] with [argument]; [kind] selects which one.
 */
class DualArgRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> tk2.a(target as tk2, argument as j5_2)
            1 -> tk2.a(target as tk2, argument as nq2)
            // Kind 2 passes the argument first and the target second, the reverse of kinds 0 and
            // 1.
            2 -> tk2.a(argument as n7, target as tk2)
            3 -> ue.a(target as ue, argument as ag)
            4 -> uz1.a(target as uz1, argument as j5_2)
            5 -> (target as xn0).a(argument as ao0)
            6 -> ys1.a(target as ys1, argument as co2)
            7 -> ys1.a(target as ys1, argument as Map<*, *>)
            8 -> ys1.a(target as ys1, argument as Throwable)
            9 -> {
                val r = target as T5.f_2
                val b = argument as T5.b_2
                // Unpacks both fields of the argument and passes them as separate parameters.
                r.d(b.a, b.b)
            }
            10 -> {
                val h = target as x2.c_2
                (h.d as B0.J_2).b.m.e(25, I(argument as s0.c0_2))
            }
            11 -> {
                val h = target as x2.c_2
                val data = (h.d as B0.J_2).b
                val eventTime = data.r.C()
                // Kinds 11 and 12 read the event time once and use the same value both as the
                // record's timestamp and inside its payload. They differ only in the numeric code
                // and the payload selector.
                data.r.D(eventTime, 1030, B0.t_2(eventTime, argument as Exception, 9))
            }
            12 -> {
                val h = target as x2.c_2
                val data = (h.d as B0.J_2).b
                val eventTime = data.r.C()
                data.r.D(eventTime, 1019, B0.t_2(eventTime, argument as String, 18))
            }
            // Here the target must be a boxed Int; any other type throws ClassCastException.
            13 -> Store.a(target as Int, argument as String)
            14 -> {
                val result = G7.a_2(2)
                val callback = target as s_2
                val message = argument as String
                val registrar = callback.b.a
                val codec = registrar.i()
                // The reply to postMessage is handled by a callback wrapping the result object
                // created before the send.
                x2.n_2(
                    registrar.b as z8.f_2,
                    "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                    codec,
                    null,
                    18
                ).w(I9.p_2.F(callback, message), Y8.c_2(result, 12))
            }
            15 -> {
                val service = target as JobInfoSchedulerService
                JobInfoSchedulerService.b
                // Passing false tells the job scheduler that this job does not need to be
                // rescheduled.
                service.jobFinished(argument as JobParameters, false)
            }
            16 -> (target as com.google.firebase.messaging.f_2).a(argument as Intent)
            17 -> ImageDownload.a(target as ImageDownload, argument as TaskCompletionSource<*>)
            // The helper receives the runnable first and then the latch, in the same order they
            // are stored here.
            18 -> IronSourceThreadManager.b(target as Runnable, argument as CountDownLatch)
            19 -> com.ironsource.sdk.controller.v_2.i(
                target as com.ironsource.sdk.controller.v_2,
                argument as String
            )
            20 -> com.ironsource.sdk.controller.v_2.r_2.a(
                target as com.ironsource.sdk.controller.v_2.r_2,
                argument as String
            )
            // This kind and 13 and 29 take a plain String or other value as one of the two inputs,
            // so callers must box or convert accordingly.
            21 -> UnityAdsImplementation.a(target as IUnityAdsLoadListener, argument as String)
            22 -> BiddingBaseManager.a(target as BiddingBaseManager, argument as BiddingSignals)
            23 -> BiddingBaseManager.b(target as BiddingBaseManager, argument as String)
            24 -> ShowOperationState.b(target as ShowOperationState, argument as String)
            25 -> ShowOperationState.d(target as ShowOperationState, argument as UnityAds.UnityAdsShowCompletionState)
            26 -> com.vungle.ads.internal.load.j_2.a(target as com.vungle.ads.internal.load.k, argument as Throwable)
            27 -> com.vungle.ads.internal.platform.c_2.b(target as com.vungle.ads.internal.platform.c_2, argument as Q.a_2)
            28 -> com.vungle.ads.internal.ui.m_2.a(target as com.vungle.ads.internal.ui.m_2, argument as WebView)
            else -> com.vungle.ads.internal.util.n_2.b(target as String, argument as U9.p_2)
        }
    }

    /**
     * With arguments (d, c), this stores c as the target and d as the argument, so run() with kind
     * 2 calls tk2.a(d, c).
     */
    constructor(d: n7, c: tk2) : this(2, c, d)
}
