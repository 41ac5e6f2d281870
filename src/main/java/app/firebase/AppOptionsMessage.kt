package app.firebase

/** The pigeon message that carries an app's options. */
data class AppOptionsMessage(
    val apiKey: String? = null,
    val appId: String? = null,
    val messagingSenderId: String? = null,
    val projectId: String? = null,
    val authDomain: String? = null,
    val databaseUrl: String? = null,
    val storageBucket: String? = null,
    val trackingId: String? = null,
)
