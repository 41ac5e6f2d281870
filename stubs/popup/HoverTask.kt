// Stand-in for a menu library's delayed hover task (popup.HoverTask): notes on the item that it ran.
package popup

import menu.MenuInfo
import menu.MenuItemModel
import menu.MenuModel

class HoverTask(val owner: Any, val next: MenuInfo?, val item: MenuItemModel, val menu: MenuModel, val kind: Int) : Runnable {
    override fun run() = item.reach("hover", next, menu)
}
