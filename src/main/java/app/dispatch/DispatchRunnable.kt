/*
 * Bundles many unrelated deferred actions into one Runnable type. The constructor stores an
 * untyped target and an integer selector, and run() casts the target to the type that selector
 * expects, then performs that one action. A kind paired with a target of the wrong type fails with
 * ClassCastException only when run, not at construction. Most kinds just forward to a method. Some
 * carry their own logic: a countdown that fires at zero, a queue drain that posts itself again,
 * lifecycle pause and stop dispatch, a preferences write of a deque, a timeout warning, and a font
 * fetch that builds emoji metadata and reports success or failure.
 */
package app.dispatch

import android.content.SharedPreferences
import android.util.Log
import android.os.Trace

import androidx.work.CoroutineWorker

import b9.N0_2
import b9.V1_2
import b9.o1_2

import com.ironsource.environment.thread.IronSourceThreadManager
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import com.vungle.ads.internal.q0_2

import j.a_2

import java.util.ArrayDeque
import java.util.concurrent.CountDownLatch

import yads.a43
import yads.j00
import yads.sj
import yads.st1
import yads.uc2
import yads.v92
import yads.xb2
import yads.z33

/**
 * Runs one of several deferred actions on [target]; [kind] selects which one.
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        // The kind numbers are the only link between caller and action, so renumbering a branch
        // changes which action every existing caller gets.
        when (kind) {
            0 -> (target as sj).b()
            1 -> st1.a(target as j00)
            2 -> st1.a(target as st1)
            3 -> uc2.a(target as uc2)
            4 -> v92.a(target as v92)
            5 -> xb2.a(target as xb2)
            6 -> z33.a(target as a43)
            7 -> {
                val countdown = target as V0.e_2
                // The counter is decremented on every run: from 1 it reaches 0 and countdown.d.a()
                // runs; a further run leaves -1 and throws with "-1" as the message.
                countdown.l -= 1
                if (countdown.l <= 0) {
                    if (countdown.l >= 0) {
                        countdown.d.a()
                    } else {
                        throw IllegalStateException(countdown.l.toString())
                    }
                }
            }
            8 -> {
                val manager = target as Y8.b_2
                // When manager.j is set nothing is drained and nothing is posted again.
                if (!manager.j) {
                    while (true) {
                        // Polling until null empties whatever is queued in this pass, and removing
                        // each reference from manager.f means the same reference is never reported
                        // twice.
                        val ref = manager.e.poll() ?: break
                        val id = manager.f.remove(ref)
                        // References with no id in manager.f are dropped without any message being
                        // sent.
                        if (id != null) {
                            // The id is dropped from both manager.c and manager.d before the
                            // message is sent, so the local maps no longer hold it however the
                            // remote call ends.
                            manager.c.remove(id)
                            manager.d.remove(id)
                            val listener = manager.a
                            val callback = Y8.g_2(id, 0)
                            val api = listener.c as Y8.e_2
                            val codec = Y8.e_2.b.value as z8.n_2
                            // Sends the id over the removeStrongReference channel, and the reply
                            // is handled by a callback built from the id with selector 0.
                            x2.n_2(
                                api.a,
                                "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                codec,
                                null,
                                18
                            ).w(com.bumptech.glide.c_2.r(id), Y8.c_2(callback, 0))
                        }
                    }
                    // The next pass is posted after manager.k milliseconds, and only while
                    // manager.j is unset.
                    manager.g.postDelayed(manager.h, manager.k)
                }
            }
            9 -> {
                val r = target as Z3.j_2
                (r.d as a4.j_2).m(Z3.i_2(r, 0))
            }
            10 -> {
                val owner = target as androidx.lifecycle.ProcessLifecycleOwner
                val registry = owner.g
                // When owner.c is zero, the owner is marked paused through owner.d and ON_PAUSE is
                // sent.
                if (owner.c == 0) {
                    owner.d = true
                    registry.c(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP is sent only when owner.b is also zero and the pause flag owner.d is
                // set, so a stop never goes out before a pause has been recorded; owner.e then
                // records the stop.
                if (owner.b == 0 && owner.d) {
                    registry.c(androidx.lifecycle.Lifecycle.Event.ON_STOP)
                    owner.e = true
                }
            }
            11 -> CoroutineWorker.a(target as CoroutineWorker)
            12 -> {
                val n = target as b9.n_2
                // g() runs only when neither flag d nor flag c of d.c is set, and n.d is cleared
                // afterwards in either case.
                n.e?.let { d -> (d.c as a9.s0_2).let { if (!it.d && !it.c) d.g() } }
                n.d = null
            }
            13 -> (target as o1_2).e()
            14 -> {
                val w = target as V1_2
                (w.e.b as b9.n_2).a(N0_2(w.e, 6))
            }
            15 -> {
                val storage = target as A1.i_2
                // Holding the deque's lock keeps it from changing while it is joined and written.
                // commit() writes synchronously, and its boolean result is ignored.
                synchronized(storage.e) {
                    // Every item is written followed by the separator.
                    (storage.b as SharedPreferences).edit()
                        .putString(
                            storage.c as String,
                            buildString {
                                // For example, items "a" and "b" with separator "," are stored as
                                // "a,b,", so the stored string also ends with the separator.
                                for (item in storage.e as ArrayDeque<String>) {
                                    append(item)
                                    append(storage.d as String)
                                }
                            }
                        )
                        .commit()
                }
            }
            16 -> {
                val event = target as com.google.firebase.messaging.C_2
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + event.a.action + " finishing."
                )
                // trySetResult completes the task with null and returns false instead of throwing
                // if the task was already completed.
                event.b.trySetResult(null)
            }
            17 -> IronSourceThreadManager.c(target as CountDownLatch)
            18 -> UnityAdsImplementation.b(target as IUnityAdsTokenListener)
            19 -> BiddingBaseManager.c(target as BiddingBaseManager)
            20 -> ShowOperationState.a(target as ShowOperationState)
            21 -> BannerView.a(target as BannerView)
            22 -> ScarBannerContainer.a(target as ScarBannerContainer)
            23 -> q0_2.b(target as q0_2)
            24 -> com.vungle.ads.internal.w0_2.a(target as H9.e_2)
            25 -> com.vungle.ads.internal.load.i_2.a(target as com.vungle.ads.internal.load.i_2)
            26 -> d7.d_2.a(target as d7.d_2)
            27 -> {
                val r = target as e.k
                // The stored runnable runs at most once, because it is cleared after running and a
                // later run finds null. If it throws, it is not cleared.
                r.c?.run()
                r.c = null
            }
            28 -> e.n_2.a(target as e.n_2)
            else -> {
                val loader = target as f0.o_2
                synchronized(loader.e) {
                    // The early return skips the fetch when loader.i is null. The lock is released
                    // before the fetch, so slow work is never done while holding it.
                    if (loader.i == null) return
                }
                try {
                    val result = loader.d()
                    val resultCode = result.e
                    if (resultCode == 2) synchronized(loader.e) {}
                    // Any nonzero code, for example 1 or 2, jumps to the catch block, which hands
                    // the exception to loader.i.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // Each Trace.beginSection is paired with an endSection in a finally block, so
                    // the trace nesting stays balanced even when typeface creation or metadata
                    // reading throws.
                    val metadataRepo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.b
                        Trace.beginSection(r6.q_2.L("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            K.d_2.a.m(context, arrayOf(result), 0)
                        } finally {
                            Trace.endSection()
                        }
                        val fontBuffer = x2.f_2.u(loader.b, result.a)
                        // Both the font buffer and the typeface are required, and either one being
                        // null fails the whole load.
                        if (fontBuffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            val emojiMetadata = a_2.m0(fontBuffer)
                            x2.n_2(typeface, emojiMetadata)
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // loader.i is checked again under the lock because it may have been cleared
                    // during the fetch; loader.a() runs on both the success and failure paths.
                    synchronized(loader.e) { loader.i?.r(metadataRepo) }
                    loader.a()
                } catch (t: Throwable) {
                    // Every failure, including a bad result code and a missing file, reaches
                    // loader.i if it is still set at this point.
                    synchronized(loader.e) { loader.i?.q(t) }
                    loader.a()
                }
            }
        }
    }
}
