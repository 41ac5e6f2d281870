// Stand-in for an in-app messaging display and its timer's listener (display.DisplayTimerListener).
package display

class MessageDisplay : stub.Reached() {
    var currentMessage: Any? = null
    var callbacks: Any? = null

    fun dismiss(host: Any?) = reach("dismiss", host)
}

class DisplayTimerListener(val display: MessageDisplay, val host: Any?)
