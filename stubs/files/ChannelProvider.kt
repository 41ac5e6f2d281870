// Stand-in for a library's file channel source (files.ChannelProvider).
package files

import java.nio.channels.FileChannel

interface ChannelProvider {
    @Throws(java.io.IOException::class)
    fun getChannel(): FileChannel
}
