/*
 * When run, completes result with a pigeon AppMessage holding app's name and its options, plus the
 * auth domain stored for that name in CorePlugin.customAuthDomains.
 */
package app.ads.media

import app.core.AppInstance
import app.firebase.AppMessage
import app.firebase.AppOptionsMessage
import app.firebase.CorePlugin
import com.google.android.gms.tasks.TaskCompletionSource

/** Completes [result] with the message that describes [app]: its name and options. */
class PluginTask(
    val plugin: CorePlugin,
    val app: AppInstance,
    val result: TaskCompletionSource<AppMessage>,
    val kind: Int,
) : Runnable {
    override fun run() {
        val o = app.options
        // authDomain is null when no domain is stored under the app's name; a TaskCompletionSource
        // takes one result, so a second run throws IllegalStateException.
        result.setResult(
            AppMessage(
                app.name,
                AppOptionsMessage(
                    o.apiKey, o.applicationId, o.messagingSenderId, o.projectId,
                    CorePlugin.customAuthDomains[app.name], o.databaseUrl, o.storageBucket, o.trackingId
                )
            )
        )
    }
}
