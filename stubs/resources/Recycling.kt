// Stand-in for a minified image library's resource recycling (resources.RecyclableResource, RecycleCallback).
package resources

import android.os.Handler
import android.os.Message

fun interface RecyclableResource {
    fun recycle()
}

class RecycleCallback : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != 1) return false
        (msg.obj as RecyclableResource).recycle()
        return true
    }
}
