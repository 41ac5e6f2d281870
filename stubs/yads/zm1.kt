// Stand-in for minified ad SDK classes (yads.zm1 and the types its a takes: an1, wm1, fm1).
package yads

class an1

class wm1

class fm1

class zm1 : stub.Reached() {
    fun a(config: an1, listener: wm1, callback: fm1) = reach("a", config, listener, callback)
}
