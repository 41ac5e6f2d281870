// Stand-in for an SDK's resumable download job (download.DownloadTask): fail/finish note the outcome on the job.
package download

import java.io.File
import java.io.RandomAccessFile

class DownloadTask(val targetFile: File, val startOffset: Long) : stub.Reached() {
    val output = RandomAccessFile(targetFile, "rw")
    var successful = false
    var totalLength = 0L
    val lock = Any()
    val listener = Progress()

    class Progress : stub.Reached() {
        fun lgt() = reach("lgt")

        fun kEa() = reach("kEa")
    }

    companion object {
        @JvmStatic fun fail(job: DownloadTask, code: Int, message: String?) = job.reach("fail", code, message)

        @JvmStatic fun finish(job: DownloadTask) = job.reach("finish")
    }
}
