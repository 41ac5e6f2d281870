// Stand-in for a widget library's popup listeners (widget.DropDownListener, HoverListener, PopupCallback).
package widget

import menu.MenuItemModel
import menu.MenuModel

interface DropDownListener

interface PopupCallback

interface HoverListener {
    fun onHoverEnter(token: MenuModel, item: MenuItemModel)

    fun onHoverExit(token: MenuModel, item: MenuItemModel)
}
