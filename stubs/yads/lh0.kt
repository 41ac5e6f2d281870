// Stand-in for a minified ad SDK class (yads.lh0): static members note the call on what they get.
package yads

import com.yandex.div.core.images.DivImageDownloadCallback
import kotlin.jvm.internal.z_2

class lh0 : stub.Reached() {
    companion object {
        @JvmStatic fun b(target: z_2) = target.reach("b")
        @JvmStatic fun a(target: z_2, source: lh0, url: String, callback: DivImageDownloadCallback) =
            target.reach("a", source, url, callback)
    }
}
