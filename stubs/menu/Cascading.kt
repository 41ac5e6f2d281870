// Stand-in for a menu library's cascading popup (menu.CascadingPopup, MenuInfo, MenuItemModel).
package menu

import android.os.Handler

class CascadingPopup(val handler: Handler, val menuInfos: List<MenuInfo>)

class MenuInfo(val menu: MenuModel)

open class MenuItemModel : stub.Reached()
