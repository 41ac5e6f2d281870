/*
 * Reads one long preference on the IO dispatcher, so the caller's thread is not blocked.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Get long value asynchronously
suspend fun getLongCoroutine(prefs: SharedPreferences, key: String): Long? {
  // Checking contains() first means a missing key gives null, while a stored 0L gives 0L.
  return withContext(Dispatchers.IO) { if (prefs.contains(key)) prefs.getLong(key, 0L) else null }
}
