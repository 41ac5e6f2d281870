/*
 * Reads one boolean preference on the IO dispatcher, so the caller's thread is not blocked.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Get boolean value asynchronously
suspend fun getBoolCoroutine(prefs: SharedPreferences, key: String): Boolean? {
  // Checking contains() first means a missing key gives null, while a stored false gives false.
  return withContext(Dispatchers.IO) { if (prefs.contains(key)) prefs.getBoolean(key, false) else null }
}
