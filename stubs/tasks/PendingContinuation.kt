// Stand-in for a library's pending continuation (tasks.PendingContinuation), handed on to kotlinx CancellableContinuation.
package tasks

typealias PendingContinuation<T> = kotlinx.coroutines.CancellableContinuation<T>
