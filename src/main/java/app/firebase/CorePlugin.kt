package app.firebase

import android.content.Context

/** The core plug-in; [customAuthDomains] holds each app's auth domain by app name. */
class CorePlugin(val context: Context) {
    companion object {
        val customAuthDomains = HashMap<String, String>()
    }
}
