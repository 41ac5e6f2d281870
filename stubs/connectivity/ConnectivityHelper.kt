// Stand-in for a connectivity plug-in's helper (connectivity.ConnectivityHelper).
package connectivity

import android.net.NetworkCapabilities as C

class ConnectivityHelper(val manager: Any) {
    companion object {
        private val names = mapOf(C.TRANSPORT_WIFI to "wifi", C.TRANSPORT_ETHERNET to "ethernet", C.TRANSPORT_VPN to "vpn",
            C.TRANSPORT_CELLULAR to "mobile", C.TRANSPORT_BLUETOOTH to "bluetooth")

        @JvmStatic fun capabilityNames(capabilities: C?) = names.filterKeys { capabilities?.hasTransport(it) == true }.values.toList()
    }
}
