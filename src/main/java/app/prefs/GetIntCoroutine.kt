/*
 * Reads one integer preference on the IO dispatcher, so the caller's thread is not blocked.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Get integer value asynchronously
suspend fun getIntCoroutine(prefs: SharedPreferences, key: String): Int? {
  // Checking contains() first means a missing key gives null, while a stored 0 gives 0.
  return withContext(Dispatchers.IO) { if (prefs.contains(key)) prefs.getInt(key, 0) else null }
}
