/*
 * Writes one boolean preference on the IO dispatcher and reports whether it was saved.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Set boolean value asynchronously
suspend fun setBoolCoroutine(prefs: SharedPreferences, key: String, value: Boolean): Boolean {
  // commit() blocks until the write finishes and returns false if it failed.
  return withContext(Dispatchers.IO) { prefs.edit().putBoolean(key, value).commit() }
}
