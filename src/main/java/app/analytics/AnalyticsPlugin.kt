package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

/** The analytics plug-in; [analytics] is its client. */
class AnalyticsPlugin {
    val analytics = FirebaseAnalytics()
}
