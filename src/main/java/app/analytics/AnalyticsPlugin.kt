package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

/** The analytics plug-in; [analytics] is its client, set once the plug-in is attached. */
class AnalyticsPlugin {
    lateinit var analytics: FirebaseAnalytics
}
