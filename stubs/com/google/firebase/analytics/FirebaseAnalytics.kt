// Stand-in for the Firebase Analytics client: its measurement client a sets user properties.
package com.google.firebase.analytics

class FirebaseAnalytics {
    class Client {
        val userProperties = HashMap<String, Any?>()

        fun zzk(origin: String?, name: String, value: Any?, setNow: Boolean) {
            userProperties[name] = value
        }
    }

    @JvmField val a = Client()
}
