/*
 * Holds an integer selector and four untyped slots, and on run casts those slots to whatever types
 * the selected branch needs before forwarding them to one library or plugin call. The branches
 * cover several jobs: ad and SDK initialisation, analytics and crash metadata writes, app
 * initialisation that waits on a second task, media and transport event handling, webview
 * callbacks relayed over a message channel, work rescheduling, and a default that waits for an
 * engine loader and then posts startup work to the main thread. The constructors set every field,
 * and nothing changes them afterwards. A slot whose type does not fit its branch makes run throw
 * ClassCastException, because the casts sit outside the try blocks.
 */
package app.tasks2

import app.ads.media.PluginTask

import app.analytics.AnalyticsPlugin

import app.core.AppConfig
import app.core.AppInstance

import app.engine.EngineCallback

import app.events.EventDestination
import app.events.EventRecord

import app.firebase.AppMessage
import app.firebase.AppOptionsMessage
import app.firebase.CorePlugin

import app.jobs.PersistTask

import app.lambdas.IndexedLambda

import app.loader.EngineLoader

import app.metadata.UserMetadataHolder

import app.player.EventDispatcher
import app.player.source.LoadData
import app.player.source.PeriodId
import app.player.source.SourceEventListener

import app.scheduling.EventScheduler

import app.sdk.SdkInitCallback

import app.shared.InitListener
import app.shared.MessageChannel
import app.shared.WorkId

import app.startup.StartupTask

import app.storage.EventStore

import app.transport.ScheduleCallback

import app.uploader.RemoteBackend

import app.vungle.DownloadTracker

import app.webview.ReplyHandler
import app.webview.WebViewClientProxy

import app.work.WorkScheduler
import app.work.WorkSchedulers

import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.work.a_2
import androidx.work.impl.WorkDatabase

import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.bt
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.ts
import com.ironsource.vs
import com.vungle.ads.internal.load.d_2
import com.vungle.ads.internal.q0_2
import com.yandex.div.core.images.DivImageDownloadCallback

import io.appmetrica.analytics.impl.F0_2
import io.appmetrica.analytics.impl.L0_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

import java.io.File

import kotlin.jvm.internal.z_2

import org.json.JSONObject

import yads.an1
import yads.fm1
import yads.lh0
import yads.wm1
import yads.zm1

/** Runs one of several deferred tasks, chosen by [taskId]. */
class TaskRunnable : Runnable {
    /**
     * Selects the branch in run. Values 0 to 21 each have their own branch, and any other value,
     * negative ones included, falls to the default branch, which expects an EngineLoader in
     * target.
     */
    val taskId: Int
    /**
     * Usually the receiver or first argument of the forwarded call, but its role and type depend
     * entirely on taskId.
     */
    val target: Any?
    val payload: Any?
    val firstArg: Any?
    val secondArg: Any?

    constructor(firstArg: Context?, target: String?, payload: q0_2?, secondArg: SdkInitCallback?) {
        // Always sets taskId 13, so this constructor can only build the branch that calls q0_2.a.
        this.taskId = 13
        this.firstArg = firstArg
        this.target = target
        this.payload = payload
        this.secondArg = secondArg
    }

    /**
     * Slots are stored exactly as given, so the caller must place each value in the slot that the
     * branch for taskId casts it from.
     */
    constructor(target: Any?, payload: Any?, firstArg: Any?, secondArg: Any?, taskId: Int) {
        this.taskId = taskId
        this.target = target
        this.payload = payload
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    // Same as above, but takes the first argument before the payload
    constructor(target: Any?, firstArg: Any?, payload: Any?, secondArg: Any?, taskId: Int, swapped: Boolean) {
        // Assigns the same fields as the five-argument constructor, so a task built either way
        // behaves the same in run once its slots hold the same values.
        this.taskId = taskId
        this.target = target
        this.firstArg = firstArg
        this.payload = payload
        this.secondArg = secondArg
    }

    /**
     * Branches 0 to 3 and 5 return explicitly, while the others simply fall out of the when.
     * Either way run ends after one branch, and nothing is returned to the caller.
     */
    override fun run() {
        when(taskId){
            0 -> {
                // The cast only checks the type of target. The init call below is made through the
                // class, not through target.
                target as MintegralMediationAdapter
                val map = payload as Map<String, String>
                val context = firstArg as Context
                val initializationCompleteCallback = secondArg as InitializationCompleteCallback
                // Bundles the context and the completion callback, with a false flag, into the
                // listener that the init call reports to.
                val mintegralInitializationListener = InitListener(
                    context, initializationCompleteCallback,
                    false
                )
                MintegralMediationAdapter.c
                    .init(map, context, mintegralInitializationListener)
                return
            }

            1 -> {
                val plugin = target as AnalyticsPlugin
                val name = payload as String
                val value = firstArg as String?
                val taskCompletionSource = secondArg as TaskCompletionSource<Any?>
                // Any exception from the analytics call is routed into the completion source
                // instead of being thrown, so the waiting caller sees the failure through the
                // task.
                try {
                    val firebaseAnalytics = plugin.analytics
                    firebaseAnalytics.a.zzk(
                        null,
                        name,
                        value,
                        false
                    )
                    // A null result marks success, because the call yields no value worth
                    // returning.
                    taskCompletionSource.setResult(null)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
                return
            }

            2 -> {
                val holder = target as UserMetadataHolder
                // May be null. In that case the user id write is skipped and only the later two
                // writes can happen.
                val value = holder.userId.reference
                val sessionId = firstArg as String
                val store = holder.store
                // The reference is read again inside the block and cast to String, so a non-String
                // reference throws here even after passing the null check.
                if (value != null) {
                    // All three writes use the same session id from firstArg and run in a fixed
                    // order: user id, then key data, then rollout state.
                    store.writeUserId(
                        sessionId,
                        holder.userId.reference as String
                    )
                }
                val map = payload as Map<*, *>
                // An empty map skips the write. A null payload still fails at the cast above,
                // because the cast is not nullable.
                if (!map.isEmpty()) {
                    store.writeKeyData(
                        sessionId,
                        map,
                        false
                    )
                }
                val list = secondArg as List<*>
                // An empty list skips the rollout write, so with no user id, no keys and no
                // rollouts this branch writes nothing.
                if (!list.isEmpty()) {
                    store.writeRolloutState(
                        sessionId,
                        list
                    )
                }
                return
            }

            3 -> {
                val appOptionsPigeon = payload as AppOptionsMessage
                val taskCompletionSource = secondArg as TaskCompletionSource<AppMessage>
                val map = CorePlugin.customAuthDomains
                val plugin = target as CorePlugin
                val appName = firstArg as String
                try {
                    // checkNotEmpty throws IllegalArgumentException when apiKey or appId is null
                    // or empty. The outer catch turns that into a failed task.
                    val apiKey =
                        Preconditions.checkNotEmpty(appOptionsPigeon.apiKey, "ApiKey must be set.")
                    val applicationId =
                        Preconditions.checkNotEmpty(appOptionsPigeon.appId, "ApplicationId must be set.")
                    val databaseUrl = appOptionsPigeon.databaseUrl
                    val messagingSenderId = appOptionsPigeon.messagingSenderId
                    val projectId = appOptionsPigeon.projectId
                    val storageBucket = appOptionsPigeon.storageBucket
                    val trackingId = appOptionsPigeon.trackingId
                    // The argument order here is application id, api key, database url, tracking
                    // id, sender id, storage bucket, project id. It differs from the order of the
                    // reads above, so keep it matched to the AppConfig constructor.
                    val options = AppConfig(
                        applicationId,
                        apiKey,
                        databaseUrl,
                        trackingId,
                        messagingSenderId,
                        storageBucket,
                        projectId
                    )
                    // Looper.prepare throws when the thread already has a looper, and the empty
                    // catch accepts that, so the branch works on threads with or without one.
                    try{
                        Looper.prepare()
                    }catch (e: Exception){
                        // this thread already has a looper
                    }
                    val authDomain = appOptionsPigeon.authDomain
                    try {
                        // The auth domain is written into the shared map keyed by app name before
                        // initialization runs. It therefore stays recorded even if initialize
                        // fails, and a repeated app name overwrites the earlier domain.
                        if (authDomain != null) {
                            map[appName] = authDomain
                        }
                        val firebaseApp =
                            AppInstance.initialize(plugin.context, appName, options)
                        // A second completion source is completed by PluginTask on the cached
                        // thread pool. Tasks.await blocks this thread until that happens, then
                        // returns its result or throws.
                        val pluginResult = TaskCompletionSource<AppMessage>()
                        FlutterFirebasePlugin.cachedThreadPool.execute(
                            PluginTask(
                                plugin,
                                firebaseApp,
                                pluginResult, 5
                            )
                        )
                        // Tasks.await throws IllegalStateException on the main thread and
                        // ExecutionException when the inner task fails. The inner catch forwards
                        // both to the caller's task.
                        taskCompletionSource.setResult(Tasks.await(pluginResult.task))
                    } catch (e: Exception) {
                        taskCompletionSource.setException(e)
                    }
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
                return
            }

            4 -> {
                // Passes the dispatcher's index, not the dispatcher itself, together with the
                // period and load data to the listener.
                val windowIndex = (target as EventDispatcher).index
                val listener = payload as SourceEventListener
                val periodId = firstArg as PeriodId
                val loadData = secondArg as LoadData
                listener.onEvent(windowIndex, periodId, loadData)
            }
            5 -> {
                // Slots are passed in field order (target, payload, firstArg, secondArg) to the
                // static call.
                lh0.a(
                    target as z_2,
                    payload as lh0,
                    firstArg as String,
                    secondArg as DivImageDownloadCallback
                )
                return
            }
            6 -> {
                val adsInitialize = target as zm1
                val config = payload as an1
                val listener = firstArg as wm1
                val callback = secondArg as fm1
                // The call is made on target with the remaining three slots, in payload, firstArg,
                // secondArg order.
                adsInitialize.a(
                    config,
                    listener,
                    callback
                )
            }
            7 -> {
                val destination = payload as EventDestination
                val callback = firstArg as ScheduleCallback
                val event = secondArg as EventRecord
                val scheduler = target as EventScheduler
                val logger = EventScheduler.logger
                try {
                    // The backend is found by the destination's backend name. If no backend is
                    // registered under that name, nothing is persisted.
                    val backend =
                        scheduler.registry
                            .lookup(
                                destination.backendName
                            )
                    if (backend == null) {
                        // For example, a destination naming backend x produces "Transport backend
                        // 'x' is not registered". That text is both logged and passed to the
                        // callback inside an IllegalArgumentException.
                        val logMsg = "Transport backend '" +
                                destination.backendName +
                                "' is not registered"
                        logger.warning(logMsg)
                        callback.onScheduled(IllegalArgumentException(logMsg))
                    } else {
                        val decorated = (backend as RemoteBackend).decorate(event)
                        val guard = scheduler.guard
                        // The event is decorated by the backend before persisting, so the store
                        // receives the decorated copy rather than the record from secondArg.
                        val persistTask = PersistTask(
                            scheduler,
                            destination,
                            decorated,
                            3
                        )
                        (guard as EventStore).runCritical(persistTask)
                        // The callback reports success with null only after runCritical has
                        // returned. Any exception from the lookup, decoration or persistence
                        // reaches the catch instead.
                        callback.onScheduled(null)
                    }
                } catch (e: Exception) {
                    val logMsg = "Error scheduling event " + e.message
                    logger.warning(logMsg)
                    callback.onScheduled(e)
                }
            }

            8 -> {
                // Branches 8 to 11 share one pattern. They send the client, the view and the two
                // callback arguments as a list on a channel named for the webview event, and the
                // reply goes through a ReplyHandler built around this lambda.
                val reply = IndexedLambda(4)
                val client = target as WebViewClientProxy
                val api = client.api
                val view = payload as WebView
                val dontResend = firstArg as Message
                val resend = secondArg as Message
                val registrar = api.registrar
                val codec = registrar.codec()
                // List order is the order the receiver on the other side of the channel decodes.
                // Reordering it would mismatch the arguments there.
                val arguments = listOf(client, view, dontResend, resend)
                MessageChannel(
                    registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission",
                    codec,
                    null,
                    18
                ).send(arguments, ReplyHandler(reply, 20))
            }

            9 -> {
                val reply = IndexedLambda(4)
                val client = target as WebViewClientProxy
                val api = client.api
                val view = payload as WebView
                val handler = firstArg as SslErrorHandler
                val error = secondArg as SslError
                val registrar = api.registrar
                val codec = registrar.codec()
                // Sends the SSL error handler itself, so whatever answers on the channel side gets
                // the handler that proceeds with or cancels the load.
                val arguments = listOf(client, view, handler, error)
                MessageChannel(
                    registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError",
                    codec,
                    null,
                    18
                ).send(arguments, ReplyHandler(reply, 21))
            }
            10 -> {
                val reply = IndexedLambda(4)
                val client = target as WebViewClientProxy
                val api = client.api
                val view = payload as WebView
                val request = firstArg as WebResourceRequest
                val error = secondArg as WebResourceError
                val registrar = api.registrar
                val codec = registrar.codec()
                // Same shape as the form resubmission branch, but carries a request and a
                // WebResourceError on the request error channel.
                val arguments = listOf(client, view, request, error)
                MessageChannel(
                    registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                    codec,
                    null,
                    18
                ).send(arguments, ReplyHandler(reply, 17))
            }

            11 -> {
                val reply = IndexedLambda(4)
                val client = target as WebViewClientProxy
                val api = client.api
                val view = payload as WebView
                val request = firstArg as WebResourceRequest
                val response = secondArg as WebResourceResponse
                val registrar = api.registrar
                val codec = registrar.codec()
                // Same shape again, but carries a request and the WebResourceResponse on the HTTP
                // error channel.
                val arguments = listOf(client, view, request, response)
                MessageChannel(
                    registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError",
                    codec,
                    null,
                    18
                ).send(arguments, ReplyHandler(reply, 10))
            }

            12 -> {
                // Unlike most branches, firstArg is passed before payload here. The order of the
                // call's parameters, not the slot order, decides where each slot goes.
                bt.h(
                    target as ts,
                    firstArg as Context,
                    payload as vs,
                    secondArg as Context
                )
            }

            13 -> {
                // This is the only branch the dedicated Context constructor builds. It reads its
                // slots in the order that constructor filled them.
                q0_2.a(
                    firstArg as Context,
                    target as String,
                    payload as  q0_2,
                    secondArg as  SdkInitCallback
                )
            }

            14 -> {
                // Four slots go, in field order, to the static call, with target required to be a
                // File.
                d_2.a(
                    target as File,
                    payload as d_2,
                    firstArg as com.vungle.ads.internal.downloader.p_2,
                    secondArg as com.vungle.ads.internal.load.i_2
                )
            }
            15 -> {
                // Three of the four slots must be Files, with a DownloadTracker in firstArg.
                com.vungle.ads.internal.load.m_2.b(
                    target as File,
                    payload as File,
                    firstArg as DownloadTracker,
                    secondArg as File
                )
            }
            16 -> {
                // Same call site family as branch 15, but a downloader object in target and a
                // different static method.
                com.vungle.ads.internal.load.m_2.a(
                    target as com.vungle.ads.internal.downloader.d_2,
                    payload as com.vungle.ads.internal.downloader.p_2,
                    firstArg as DownloadTracker,
                    secondArg as File
                )
            }
            17 -> {
                 // Target is cast to F0_2 and passed as the first argument of its own static
                 // method, followed by three strings.
                 F0_2.a(
                    target as F0_2,
                    payload as String,
                    firstArg as String,
                    secondArg as String
                )
            }
            18 -> {
                // Same shape as branch 17, but the last slot must be PluginErrorDetails.
                L0_2.a(
                    target as L0_2,
                    payload as String,
                    firstArg as String,
                    secondArg as PluginErrorDetails
                )
            }
            19 -> {
                // Cancel the work on every scheduler, then schedule again
                val schedulers = target as List<WorkScheduler>
                for (scheduler in schedulers) {
                    // Each scheduler cancels the same work spec id, read from payload on every
                    // pass. An empty list cancels nothing, but scheduling still runs.
                    scheduler.cancel((payload as WorkId).workSpecId)
                }
                // The same scheduler list, including the ones just cancelled, is handed back for
                // scheduling together with firstArg and the work database.
                WorkSchedulers.schedule(
                    firstArg as a_2,
                    secondArg as WorkDatabase,
                    schedulers
                )
            }
            20 -> {
                val listener = firstArg as NativeAdSmashListener
                val callback = secondArg as String
                // Target is passed as the first argument of the adapter's static method, followed
                // by the JSON payload, the listener and the string.
                IronSourceNativeAdAdapter.a(
                    target as IronSourceNativeAdAdapter,
                    payload as JSONObject,
                    listener, callback
                )
            }
            21 -> {
                val binder = firstArg as AdapterNativeAdViewBinder
                // Note the argument order: target, payload, binder from firstArg, then AdInfo from
                // secondArg.
                LevelPlayNativeAd.b(
                    target as  LevelPlayNativeAd,
                    payload as AdapterNativeAdData,
                    binder, secondArg as  AdInfo
                )
            }
            else -> {
                val loader = target as EngineLoader
                // Wait for the loader to finish initializing before continuing on the main thread
                try {
                    // get blocks this thread until the loader's initialization finishes. Any
                    // failure is logged and rethrown as RuntimeException, so the startup task is
                    // never posted.
                    loader.initFuture.get()
                } catch (e: Exception) {
                    Log.e("FlutterLoader", "Flutter initialization failed.", e)
                    throw RuntimeException(e)
                }
                val looper = Looper.getMainLooper()
                // On API 28 and later, Handler.createAsync gives a handler whose messages are not
                // held back by synchronous barriers. Older versions fall back to an ordinary main
                // looper handler.
                val mainHandler: Handler =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Handler.createAsync(
                        looper
                    ) else Handler(looper)
                val callback = secondArg as EngineCallback
                val context = firstArg as Context
                val handler = payload as Handler
                // Posting moves the startup work onto the main thread after whatever is already
                // queued there. The payload handler and the callback are handed to StartupTask,
                // not used here.
                mainHandler.post(
                    StartupTask(
                        loader,
                        context,
                        handler,
                        callback
                    )
                )
            }
        }
    }
}
