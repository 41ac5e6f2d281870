// Stand-in for a video library's event dispatcher (its handler may be null) and its posted task (dispatch.DispatchTask).
package dispatch

import android.os.Handler

open class VideoEvents(val handler: Handler?) : stub.Reached()

class DispatchTask(val dispatcher: VideoEvents, val surface: Any?, val time: Long, val kind: Int) : Runnable {
    override fun run() = dispatcher.reach(surface, time, kind)
}
