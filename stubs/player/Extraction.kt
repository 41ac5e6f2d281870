// Stand-in for a minified media player's format helpers (player.Flags, MimeTypeUtil, TrackFormat).
package player

import android.util.SparseBooleanArray

class Flags(val flags: SparseBooleanArray)

class TrackFormat(val mimeType: String?)

object MimeTypeUtil {
    private val textTypes = setOf("application/ttml+xml", "application/x-subrip", "application/x-mp4-vtt", "application/cea-608", "application/cea-708")

    @JvmStatic fun isTextType(mimeType: String?) = mimeType != null && (mimeType.startsWith("text/") || mimeType in textTypes)
}
