// Stand-in for minified ad SDK classes (yads) that the dispatch runnables hand their target (and
// argument) to; each call is noted on the target.
package yads

import stub.Reached

class sj : Reached() {
    fun b() = reach("b")
}

class j00 : Reached()

class a43 : Reached()

class j5_2

class nq2

class n7

class ag

class co2

class st1 : Reached() {
    companion object {
        @JvmStatic fun a(target: j00) = target.reach("a")
        @JvmStatic fun a(target: st1) = target.reach("a")
    }
}

class uc2 : Reached() {
    companion object { @JvmStatic fun a(target: uc2) = target.reach("a") }
}

class v92 : Reached() {
    companion object { @JvmStatic fun a(target: v92) = target.reach("a") }
}

class xb2 : Reached() {
    companion object { @JvmStatic fun a(target: xb2) = target.reach("a") }
}

object z33 {
    @JvmStatic fun a(target: a43) = target.reach("a")
}

class tk2 : Reached() {
    companion object {
        @JvmStatic fun a(target: tk2, argument: j5_2) = target.reach("a", argument)
        @JvmStatic fun a(target: tk2, argument: nq2) = target.reach("a", argument)
        @JvmStatic fun a(argument: n7, target: tk2) = target.reach("a", argument)
    }
}

class ue : Reached() {
    companion object { @JvmStatic fun a(target: ue, argument: ag) = target.reach("a", argument) }
}

class uz1 : Reached() {
    companion object { @JvmStatic fun a(target: uz1, argument: j5_2) = target.reach("a", argument) }
}

class ys1 : Reached() {
    companion object {
        @JvmStatic fun a(target: ys1, argument: co2) = target.reach("a", argument)
        @JvmStatic fun a(target: ys1, argument: Map<*, *>) = target.reach("a", argument)
        @JvmStatic fun a(target: ys1, argument: Throwable) = target.reach("a", argument)
    }
}
