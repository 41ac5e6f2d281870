// Stand-in for an in-app messaging library's display callbacks (callback.MessageCallbacks).
package callback

import messaging.DismissType

interface MessageCallbacks {
    fun onDismissed(type: DismissType)
}
