// Stand-in for a minified library's toolbar window host (toolbar.ToolbarMenuHost, its bar and window callback).
package toolbar

import androidx.appcompat.widget.ActionMenuView
import menu.MenuModel

class ToolbarMenuHost(val actionBar: ActionBar, val windowCallback: WindowCallback) {
    class ActionBar(val toolbar: Toolbar)

    class Toolbar(val menuView: ActionMenuView?)
}

interface WindowCallback {
    fun onMenuOpened(featureId: Int, menu: MenuModel): Boolean
    fun onPanelClosed(featureId: Int, menu: MenuModel)
}
