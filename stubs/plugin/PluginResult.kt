// Stand-in for a plug-in library's method result (plugin.PluginResult): notes each answer.
package plugin

import channel.ChannelResult

open class PluginResult : stub.Reached(), ChannelResult {
    fun success(result: Any?) = reach("success", result)

    fun notImplemented() = reach("notImplemented")
}
