// Stand-in for androidx.core's recreator tasks (lifecycle.PostedTask): 10 sets the check's token, 11 unregisters it.
package lifecycle

import android.app.Application
import recreation.LifecycleCheck

class PostedTask(val kind: Int, val target: Any, val arg: Any?) : Runnable {
    override fun run() {
        if (kind == 10) (target as LifecycleCheck).token = arg
        else (target as Application).unregisterActivityLifecycleCallbacks(arg as LifecycleCheck)
    }
}
