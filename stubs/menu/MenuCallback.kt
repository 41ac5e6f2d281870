// Stand-in for a minified library's menu presenter callback (menu.MenuCallback).
package menu

interface MenuCallback {
    fun onMenuOpened(menu: MenuModel): Boolean
    fun onMenuClosed(menu: MenuModel, closeAll: Boolean)
}
