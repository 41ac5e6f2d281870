// Stand-in for minified AppMetrica classes (io.appmetrica.analytics.impl.F0_2, L0_2): a notes the call.
package io.appmetrica.analytics.impl

import io.appmetrica.analytics.plugins.PluginErrorDetails

class F0_2 : stub.Reached() {
    companion object {
        @JvmStatic fun a(target: F0_2, first: String, second: String, third: String) = target.reach("a", first, second, third)
    }
}

class L0_2 : stub.Reached() {
    companion object {
        @JvmStatic fun a(target: L0_2, first: String, second: String, details: PluginErrorDetails) =
            target.reach("a", first, second, details)
    }
}
