package app.core

/** The options an app is initialized with. */
data class AppConfig(
    val applicationId: String,
    val apiKey: String,
    val databaseUrl: String?,
    val trackingId: String?,
    val messagingSenderId: String?,
    val storageBucket: String?,
    val projectId: String?,
)
