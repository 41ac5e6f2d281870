// Stand-in for a library's jobs (jobs): CancellableJob is kotlinx's Job; SuspendedTask is handed to an SDK.
package jobs

typealias CancellableJob = kotlinx.coroutines.Job

class SuspendedTask : stub.Reached()
