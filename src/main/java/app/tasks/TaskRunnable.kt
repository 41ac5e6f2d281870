/*
 * Runs one of many small jobs on a single stored target, picked by an integer kind fixed at
 * construction. run() casts the target to the type that kind expects, so a mismatched pair throws
 * ClassCastException. Some branches build further TaskRunnable instances; for example, kind 0
 * queues a kind 1 instance that cancels the constraint-watching job once the worker's future
 * completes. The heaviest branches set up a constraint-tracking worker's delegate, recreate an
 * activity by reflection on older Android releases, and start the auth and app-check token fetches
 * for a realtime connection. Other branches take a snapshot of marked state under locks and write
 * it out after the lock is released.
 */
package app.tasks

import actions.QueuedAction

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.workers.ConstraintTrackingWorker

import callbacks.SourceCallback

import channels.ChannelOwner

import checks.Checks

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.ryanheise.audioservice.AudioService
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout

import connection.ConnectionState
import connection.RealtimeConnection
import connection.SuccessNotifier
import connection.TokenFetchFailure
import connection.TokenFetchSuccess

import constraints.ConstraintsTracker

import constraintwatch.ConstraintWatcher

import core.EventCollector
import core.ReleaseEvent

import countdown.CountdownTracker

import deferred.DeferredQueue

import deferreditems.DeferredItem

import delegation.DelegateTask

import executors.IndexedExecutor

import futures.CancelledState

import java.util.Collections

import jobs.CancellableJob
import jobs.SuspendedTask

import kotlin.jvm.internal.z_2

import lifecycle.PostedTask

import metadata.KeysSerializer

import recreation.LifecycleCheck
import recreation.RecreateHelper

import registry.Completer
import registry.Registration

import session.UserMetadata

import timing.ElapsedTracker
import timing.TrackedView

import work.PendingWork

import workdata.CompletionTask
import workdata.ExecutorTask

import workruntime.WorkRuntime

import yads.bd0
import yads.bk0
import yads.dd0
import yads.hf
import yads.ib0
import yads.jh3
import yads.lh0
import yads.mb3
import yads.o62
import yads.op2
import yads.q61
import yads.q62
import yads.xc0

/**
 * Runnable that performs one of several small tasks on [target], chosen by [kind].
 */
class TaskRunnable : Runnable {

    /**
     * Selects the branch of run(). The connection constructor sets 17, and any value outside 0..28
     * reaches the else branch.
     */
    val kind: Int
    /**
     * Object the selected branch acts on; its runtime type must match what that kind casts to.
     */
    val target: Any?

    constructor(target: RealtimeConnection, async: Boolean, force: Boolean) {
        // Fixes this instance to the token-fetch branch for the given connection.
        this.kind = 17
        this.target = target
    }

    override fun run() {
        when (kind) {
            0 -> {
                val worker = target as ConstraintTrackingWorker
                // A cancelled future means the work was stopped, so no delegate is created or
                // started.
                if (worker.future.value is CancelledState) return
                // The delegate's class name comes from the input data; a null or empty name ends
                // the work as Failure.
                val delegateName = worker.inputData.getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val logger = Logger.get()
                if (delegateName.isNullOrEmpty()) {
                    logger.b(WorkerLogTags.TAG, "No worker to delegate to.")
                    worker.future.setResult(ListenableWorker.Result.Failure())
                    return
                }
                // The factory builds the delegate from the context, the name and this worker's
                // parameters; a null result ends the work as Failure.
                worker.delegate = worker.workerFactory.a(worker.applicationContext, delegateName, worker.workerParameters)
                if (worker.delegate == null) {
                    logger.a(WorkerLogTags.TAG, "No worker to delegate to.")
                    worker.future.setResult(ListenableWorker.Result.Failure())
                    return
                }
                val workManager = WorkRuntime.getInstance(worker.applicationContext)
                val workSpecDao = workManager.database.workSpecDao()
                // The WorkSpec is looked up by this worker's id. Without it the constraints cannot
                // be checked, so the result is Failure.
                val workSpec = workSpecDao.findById(worker.id.toString())
                if (workSpec == null) {
                    worker.future.setResult(ListenableWorker.Result.Failure())
                    return
                }
                val constraints = ConstraintsTracker(workManager.trackers)
                val job = ConstraintWatcher.listen(
                    constraints,
                    workSpec,
                    workManager.workTaskExecutor.taskCoroutineDispatcher,
                    worker
                )
                // When the worker's future completes, a kind 1 runnable on IndexedExecutor(4)
                // cancels the watcher job started just above.
                worker.future.addListener(TaskRunnable(job, 1), IndexedExecutor(4))
                // If every constraint holds now, the delegate starts. Otherwise the result is
                // Retry, so WorkManager runs the work again later.
                if (constraints.areAllConstraintsMet(workSpec)) {
                    logger.a(WorkerLogTags.TAG, "Constraints met for delegate $delegateName")
                    try {
                        val future = worker.delegate!!.startWork()
                        // A DelegateTask of kind 2, holding the worker and this future, listens on
                        // the delegate's future and runs on the worker's background executor.
                        future.addListener(DelegateTask(2, worker, future), worker.backgroundExecutor)
                    } catch (ex: Throwable) {
                        val message = "Delegated worker $delegateName threw exception in startWork."
                        // The stack trace is logged only when debug output is enabled.
                        if (logger.a <= Log.DEBUG) {
                            Log.d(WorkerLogTags.TAG, message, ex)
                        }
                        // Under the worker's lock, areConstraintsUnmet decides the outcome of the
                        // throw: unmet constraints give Retry, and anything else gives Failure.
                        synchronized(worker.lock) {
                            if (worker.areConstraintsUnmet) {
                                logger.a(WorkerLogTags.TAG, "Constraints were unmet, Retrying.")
                                worker.future.setResult(ListenableWorker.Result.Retry())
                            } else {
                                worker.future.setResult(ListenableWorker.Result.Failure())
                            }
                        }
                    }
                } else {
                    logger.a(WorkerLogTags.TAG, "Constraints not met for delegate $delegateName. Requesting retry.")
                    worker.future.setResult(ListenableWorker.Result.Retry())
                }
                return
            }
            1 -> {
                val job = target as CancellableJob
                // Cancels the constraint-watching job passed in by kind 0, with a null cause.
                job.cancel(null)
                return
            }
            2 -> {
                val service = target as AudioService
                // The notification is posted only when service.v is true; reusing id 1124 replaces
                // any earlier notification with that id.
                if (service.v) {
                    (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(1124, service.g())
                }
                return
            }
            3 -> {
                val collector = target as EventCollector
                // One timestamp is read and used both for the ReleaseEvent and as the send time
                // under id 1028; the listeners are flushed after the send.
                val eventTime = collector.currentEventTime()
                val event = ReleaseEvent(eventTime)
                collector.sendEvent(eventTime, 1028, event)
                collector.listeners.flush()
                return
            }
            4 -> {
                val owner = target as ChannelOwner
                val channel = owner.channel
                // The channel is closed only while open, so running this again on a closed channel
                // does nothing.
                if (channel.isOpen()) {
                    channel.close()
                }
                return
            }
            5 -> {
                val tracker = target as ElapsedTracker
                // 300000 ms is five minutes. An elapsed time of 300000 flags the view for refresh
                // and resets the counter to 0, while 299999 leaves both unchanged.
                if (tracker.elapsedMs >= 300000L) {
                    (tracker.holder.view as TrackedView).pendingRefresh = true
                    tracker.elapsedMs = 0L
                }
                return
            }
            6 -> {
                val queue = target as DeferredQueue
                // Items are drained in order while no current item is set, and an action that sets
                // current stops the loop with later items still queued. Each item is removed only
                // after its action returns, so an action that throws stays at the head.
                while (queue.pending.isNotEmpty() && queue.current == null) {
                    (queue.pending[0] as DeferredItem).action.run()
                    queue.pending.removeAt(0)
                }
                return
            }
            7 -> {
                val metadata = target as UserMetadata
                var marked = false
                var userId: String? = null
                // The mark signals an unwritten change. Reading and clearing it under the
                // reference's lock means one pass writes each change, and the store write then
                // happens outside the lock.
                synchronized(metadata.userIdRef) {
                    val markableReference = metadata.userIdRef
                    if (markableReference.isMarked) {
                        marked = true
                        userId = markableReference.reference
                        markableReference.set(userId, false)
                    }
                }
                if (marked) {
                    // Writes the captured id under the session id; the id may be null if a null
                    // was marked.
                    metadata.store.writeUserId(metadata.sessionId, userId)
                }
                return
            }
            8 -> {
                val serializer = target as KeysSerializer
                // queuedWrite is cleared before the keys are read.
                serializer.queuedWrite.set(null)
                var customMap: Map<*, *>? = null
                synchronized(serializer) {
                    if (serializer.keys.isMarked) {
                        val keysMap = serializer.keys.reference
                        // The entries are copied into a HashMap under the map's own lock and
                        // wrapped as unmodifiable, so the write works on a fixed snapshot.
                        synchronized(keysMap) {
                            val map = keysMap.entries
                            customMap = Collections.unmodifiableMap(HashMap(map))
                        }
                        val markableReference = serializer.keys
                        // Clears only the mark and keeps the same map reference.
                        markableReference.set(markableReference.reference, false)
                    }
                }
                if (customMap != null) {
                    val owner = serializer.owner
                    // The snapshot is written outside both locks, together with the isInternal
                    // flag.
                    owner.store.writeKeys(owner.sessionId, customMap, serializer.isInternal)
                }
                return
            }
            9 -> {
                val activity = target as Activity
                // A finishing activity is left alone.
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    // API 28 and later use a plain recreate.
                    if (sdk >= Build.VERSION_CODES.P) {
                        activity.recreate()
                    } else {
                        // API 26 and 27 need relaunchMethod for the reflective path; older
                        // releases need only one of the two stop methods.
                        val isOreo = sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1
                        val method = RecreateHelper.relaunchMethod
                        // For example, on API 26 with relaunchMethod null, useInvoke is false and
                        // the code falls to a plain recreate. On API 24, useInvoke is true, but a
                        // stop method must still exist.
                        val useInvoke = !isOreo || method != null
                        if (useInvoke && (RecreateHelper.legacyStopMethod != null || RecreateHelper.stopMethod != null)) {
                            try {
                                // The token and the activity thread are read by reflection; a null
                                // from either falls through to the plain recreate.
                                val token = RecreateHelper.tokenField.get(activity)
                                if (token != null) {
                                    val activityThread = RecreateHelper.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val app = activity.application
                                        val lifecycle = LifecycleCheck(activity)
                                        // The LifecycleCheck is registered before the relaunch.
                                        // The kind 10 PostedTask goes onto the main handler's
                                        // queue, so it runs after this call returns.
                                        app.registerActivityLifecycleCallbacks(lifecycle)
                                        val mainHandler = RecreateHelper.mainHandler
                                        mainHandler.post(PostedTask(10, lifecycle, token))
                                        try {
                                            if (isOreo) {
                                                // On API 26 and 27, the relaunch method is invoked
                                                // on the activity thread with the token and fixed
                                                // arguments.
                                                method!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            // Posted in finally, so the kind 11 PostedTask with
                                            // the app and the lifecycle check is queued even if
                                            // the relaunch throws.
                                            mainHandler.post(PostedTask(11, app, lifecycle))
                                        }
                                        // Returning here skips the plain recreate fallback below.
                                        return
                                    }
                                }
                            } catch (_: Throwable) {
                            }
                        }
                        // Reflection was unavailable or failed: fall back to a plain recreate.
                        activity.recreate()
                    }
                }
                return
            }
            10 -> {
                val registration = target as Registration
                // The removed flag makes repeated runs do nothing. The listener, if any, is told
                // of the token before the registration leaves its owner's set.
                if (!registration.removed) {
                    val listener = registration.listener
                    listener?.onRemoved(registration.token)
                    registration.owner.registrations.remove(registration)
                    registration.removed = true
                }
                return
            }
            11 -> {
                val completer = target as Completer
                // Completes with a null value.
                completer.complete(null)
                return
            }
            12 -> {
                val callback = target as SourceCallback
                callback.execute()
                return
            }
            13 -> {
                // Only checks the target's type.
                target as QueuedAction
                return
            }
            14 -> {
                countDown()
                return
            }
            15 -> {
                (target as PendingWork).perform()
                return
            }
            16 -> {
                val pager = target as ViewPagerFixedSizeLayout
                pager.requestLayout()
                return
            }
            17 -> {
                val connection = target as RealtimeConnection
                val currentState = connection.state
                val valid = currentState == ConnectionState.Disconnected
                // The token fetch may start only from Disconnected; the state moves to
                // GettingToken before any fetch is queued.
                Checks.hardAssert(valid, "Not in disconnected state: %s", currentState)
                connection.state = ConnectionState.GettingToken
                // The incremented attempt number is captured and handed to both result handlers
                // along with the connection.
                val tokenAttempt = ++connection.currentTokenAttempt
                val tokenTasks = arrayOfNulls<Task<Any>>(2)
                val authSrc = TaskCompletionSource<Any>()
                connection.logger.z("Trying to fetch auth token", null)
                val authCompletion = CompletionTask(authSrc, 22)
                val authProvider = connection.authTokenProvider
                // The auth fetch is queued as an ExecutorTask of kind 17 on the provider's
                // executor, wrapping a CompletionTask of kind 22 around its source; that source's
                // task fills slot 0.
                val authTask = ExecutorTask(authProvider.executor, false, authCompletion, 17)
                authProvider.queue.enqueue(authTask)
                tokenTasks[0] = authSrc.task
                val appCheckSrc = TaskCompletionSource<Any>()
                connection.logger.z("Trying to fetch app check token", null)
                val appCheckCompletion = SourceCallback(appCheckSrc, 22)
                val appCheckProvider = connection.appCheckTokenProvider
                // The app-check fetch mirrors the auth fetch but wraps a SourceCallback of kind
                // 22; its task fills slot 1.
                val appCheckTask = ExecutorTask(appCheckProvider.executor, false, appCheckCompletion, 17)
                appCheckProvider.queue.enqueue(appCheckTask)
                tokenTasks[1] = appCheckSrc.task
                // whenAll succeeds only when both fetches succeed and fails if either fails. Both
                // handlers run on the connection's executor.
                Tasks.whenAll(*tokenTasks)
                    .addOnSuccessListener(connection.executor, TokenFetchSuccess(connection, tokenAttempt, authSrc.task, appCheckSrc.task))
                    .addOnFailureListener(connection.executor, TokenFetchFailure(connection, tokenAttempt))
                return
            }
            18 -> {
                (target as SuccessNotifier).onSuccess()
                return
            }
            19 -> {
                (target as bd0).a()
                return
            }
            20 -> {
                bk0.a(target as bk0)
                return
            }
            21 -> {
                dd0.a(target as xc0)
                return
            }
            22 -> {
                hf.a(target as SuspendedTask)
                return
            }
            23 -> {
                (target as ib0).d()
                return
            }
            24 -> {
                jh3.a(target as jh3)
                return
            }
            25 -> {
                lh0.b(target as z_2)
                return
            }
            26 -> {
                mb3.a(target as mb3)
                return
            }
            27 -> {
                o62.a(target as q62)
                return
            }
            28 -> {
                (target as op2).b()
                return
            }
            else -> {
                // Every kind not matched above, including negative values, is handled as q61.
                q61.a(target as q61)
                return
            }
        }
    }

    // Decrements the pending count; finishes at zero and records an error when it drops below zero.
    private fun countDown() {
        val counter = target as CountdownTracker
        synchronized(counter.lock) {
            // A counter already marked done ignores further calls.
            if (counter.done) return
            counter.remaining--
            if (counter.remaining <= 0) {
                // For example, remaining 1 becomes 0 and finish() is called; a further call from 0
                // gives -1 and stores an IllegalStateException in failure instead.
                if (counter.remaining < 0) {
                    val error = IllegalStateException()
                    // Taking the lock already held is allowed because JVM monitors are reentrant.
                    synchronized(counter.lock) {
                        counter.failure = error
                    }
                } else {
                    counter.finish()
                }
            }
        }
    }

    /**
     * General constructor. It accepts any kind, including 17, and the target's type must match
     * that kind.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

}
