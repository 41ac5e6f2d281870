/*
 * Writes one integer preference on the IO dispatcher and reports whether it was saved.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Set integer value asynchronously
suspend fun setIntCoroutine(prefs: SharedPreferences, key: String, value: Int): Boolean {
  // commit() blocks until the write finishes and returns false if it failed.
  return withContext(Dispatchers.IO) { prefs.edit().putInt(key, value).commit() }
}
