/*
 * Tests that BackInvokedCallbackAdapter acts on its kind: kinds 0 to 2 make one named call on a
 * recording target, kind 3 runs a Runnable, and any other kind, here 9, presses back on the
 * activity, which then finishes.
 */
package app.dispatch

import io.flutter.embedding.android.FlutterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackInvokedCallbackAdapterTest {
    @Test
    fun kindsZeroToThreeReachTheirTarget() {
        val targets = listOf(yads.fa2() to "a", U9.a_2() to "invoke", j.w_2() to "E")
        targets.forEachIndexed { kind, (target, call) ->
            BackInvokedCallbackAdapter(target, kind).onBackInvoked()
            // Each target records exactly one call, kept as just its name: a, invoke or E.
            assertEquals(listOf(listOf(call)), target.calls)
        }
        var ran = false
        BackInvokedCallbackAdapter(Runnable { ran = true }, 3).onBackInvoked()
        assertTrue(ran)
    }

    @Test
    fun anyOtherKindPressesBackOnTheActivity() {
        val activity = Robolectric.buildActivity(FlutterActivity::class.java).setup().get()
        BackInvokedCallbackAdapter(activity, 9).onBackInvoked()
        assertTrue(activity.isFinishing)
    }
}
