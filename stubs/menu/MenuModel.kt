// Stand-in for a minified library's menu (menu.MenuModel): a menu the callbacks name.
package menu

open class MenuModel
