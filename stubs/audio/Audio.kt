// Stand-in for a media library's audio attributes (audio.AudioSpec) and its API 29/32 builder settings.
package audio

import android.media.AudioAttributes

class AudioSpec(val contentType: Int, val flags: Int, val usage: Int)

object AudioApi29 {
    @JvmStatic fun apply(builder: AudioAttributes.Builder, policy: Int) {
        builder.setAllowedCapturePolicy(policy)
    }
}

object AudioApi32 {
    @JvmStatic fun apply(builder: AudioAttributes.Builder, behavior: Int) {
        builder.setSpatializationBehavior(behavior)
    }
}
