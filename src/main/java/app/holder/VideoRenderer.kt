package app.holder

import dispatch.VideoEvents

/** A video renderer's state: its surface, where its events go, and its frame counts. */
class VideoRenderer(var surface: Any?, val eventDispatcher: VideoEvents) {
    var firstFrameRendered = false
    var droppedFrames = 0

    fun updateDroppedFrameCounts(skipped: Int, dropped: Int) {
        droppedFrames += skipped + dropped
    }
}
