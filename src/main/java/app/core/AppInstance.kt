package app.core

import android.content.Context

/** A named app and its options; [initialize] registers it in [apps] under its name. */
class AppInstance(val context: Context, val name: String, val options: AppConfig) {
    companion object {
        val apps = HashMap<String, AppInstance>()

        @JvmStatic
        fun initialize(context: Context, name: String, options: AppConfig) =
            AppInstance(context, name, options).also { apps[name] = it }
    }
}
