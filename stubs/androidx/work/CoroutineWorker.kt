// Stand-in for androidx.work's CoroutineWorker (minified static a).
package androidx.work

open class CoroutineWorker : stub.Reached() {
    companion object { @JvmStatic fun a(target: CoroutineWorker) = target.reach("a") }
}
