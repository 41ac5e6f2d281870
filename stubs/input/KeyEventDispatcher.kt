// Stand-in for a minified input library's key event redispatcher (input.KeyEventDispatcher).
package input

import android.view.KeyEvent
import android.view.View

class KeyEventDispatcher(private val view: View) {
    fun redispatch(event: KeyEvent) {
        view.dispatchKeyEvent(event)
    }
}
