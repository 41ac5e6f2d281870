/*
 * Reads one string preference on the IO dispatcher, so the caller's thread is not blocked.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Get string value asynchronously
suspend fun getStringCoroutine(prefs: SharedPreferences, key: String): String? {
  // A null default makes a missing key return null without a contains() check.
  return withContext(Dispatchers.IO) { prefs.getString(key, null) }
}
