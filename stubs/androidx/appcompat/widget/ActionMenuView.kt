// Stand-in for androidx.appcompat's ActionMenuView with its presenter (field `u`) and overflow popup.
package androidx.appcompat.widget

class ActionMenuView(@JvmField val u: ActionMenuPresenter?)

class ActionMenuPresenter(val overflowPopup: OverflowPopup?) {
    var overflowShown = true

    fun hideOverflowMenu() {
        overflowShown = false
    }

    class OverflowPopup(showing: Boolean) {
        val popupWindow = PopupWindow(showing)

        fun isShowing() = popupWindow.showing
    }

    class PopupWindow(var showing: Boolean) {
        fun dismiss() {
            showing = false
        }
    }
}
