package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Remove a specific key from SharedPreferences asynchronously */
suspend fun removeKeyCoroutine(prefs: SharedPreferences, key: String): Boolean {
  // commit writes to disk synchronously, so it runs on the IO dispatcher.
  return withContext(Dispatchers.IO) {
    // Removing an absent key still commits and normally reports true.
    val editor = prefs.edit()
    // Remove key-value pair
    editor.remove(key)
    // Commit changes and return success status
    editor.commit()
  }
}
