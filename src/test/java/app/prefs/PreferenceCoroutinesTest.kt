/*
 * Checks the coroutine wrappers over SharedPreferences: getters return the stored value, or null
 * for a missing key, and the setters and removeKeyCoroutine report true. A removed key then reads
 * back as null.
 */
package app.prefs

import android.content.Context
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceCoroutinesTest {
    /**
     * Both tests use the private preferences file "p".
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("p", Context.MODE_PRIVATE)

    @Test
    fun gettersGiveTheStoredValueOrNull() = runBlocking {
        prefs.edit().putLong("l", 5L).putString("s", "x").commit()
        assertEquals(5L, getLongCoroutine(prefs, "l"))
        assertEquals("x", getStringCoroutine(prefs, "s"))
        // A key that was never written gives null for all four getter types rather than a default.
        assertEquals(listOf(null, null, null, null),
            listOf(getBoolCoroutine(prefs, "n"), getIntCoroutine(prefs, "n"), getLongCoroutine(prefs, "n"), getStringCoroutine(prefs, "n")))
    }

    @Test
    fun settersStoreAndRemoveRemoves() = runBlocking {
        assertEquals(true, setBoolCoroutine(prefs, "b", false))
        assertEquals(true, setIntCoroutine(prefs, "i", 3))
        assertEquals(false, getBoolCoroutine(prefs, "b"))
        assertEquals(3, getIntCoroutine(prefs, "i"))
        assertEquals(true, removeKeyCoroutine(prefs, "i"))
        assertEquals(null, getIntCoroutine(prefs, "i"))
    }
}
