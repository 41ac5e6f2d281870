// Stand-in for androidx.core's activity recreator (recreation): reflected ActivityThread members, main handler, lifecycle check.
package recreation

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.lang.reflect.Method

object RecreateHelper {
    private val thread = runCatching { Class.forName("android.app.ActivityThread") }.getOrNull()
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A missing mMainThread or mToken field throws at initialization; androidx.core instead gives
     * null.
     */
    val mainThreadField = Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true }
    val tokenField = Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true }
    val stopMethod = find("performStopActivity", IBinder::class.java, Boolean::class.java, String::class.java)
    val legacyStopMethod = find("performStopActivity", IBinder::class.java, Boolean::class.java)
    val relaunchMethod = find(
        "requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java, Int::class.java,
        Boolean::class.java, Configuration::class.java, Configuration::class.java, Boolean::class.java, Boolean::class.java
    )

    private fun find(name: String, vararg types: Class<*>): Method? =
        runCatching { thread!!.getDeclaredMethod(name, *types).apply { isAccessible = true } }.getOrNull()
}

/** Watches the activity being recreated; token is the one being relaunched. */
class LifecycleCheck(val activity: Activity) : Application.ActivityLifecycleCallbacks {
    var token: Any? = null

    /**
     * Empty callbacks track nothing; androidx.core's check records the recreated activity starting
     * and being destroyed.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
