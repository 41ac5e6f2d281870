// Stand-in for a minified keyboard library's pending key event (keyboard.PendingKeyEvent).
package keyboard

import android.view.KeyEvent
import input.KeyEventDispatcher

class PendingKeyEvent(var pendingCount: Int, val event: KeyEvent, val dispatcher: KeyEventDispatcher) {
    var handled = false
}
