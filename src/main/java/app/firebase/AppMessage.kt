package app.firebase

/** The pigeon message that describes an initialized app. */
data class AppMessage(val name: String, val options: AppOptionsMessage)
