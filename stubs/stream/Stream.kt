// Stand-in for a minified library's message stream (stream.MessageListener, MessageSource, StreamUtil).
package stream

import java.io.Closeable
import java.io.IOException

interface MessageSource

interface MessageListener {
    fun onMessages(source: MessageSource)
    fun onProgress(count: Int)
    fun onClosed(flag: Boolean)
    fun onFailure(e: Throwable)
}

object StreamUtil {
    @JvmStatic fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (_: IOException) {
        }
    }
}
