// Stand-ins for minified ad SDK classes (yads) TaskRunnable hands targets to: each notes the call on what it gets.
package yads

import jobs.SuspendedTask

class bd0 : stub.Reached() {
    fun a() = reach("a")
}

class bk0 : stub.Reached() {
    companion object {
        @JvmStatic fun a(target: bk0) = target.reach("a")
    }
}

class xc0 : stub.Reached()

class dd0 {
    companion object {
        @JvmStatic fun a(target: xc0) = target.reach("a")
    }
}

class hf {
    companion object {
        @JvmStatic fun a(target: SuspendedTask) = target.reach("a")
    }
}

class ib0 : stub.Reached() {
    fun d() = reach("d")
}

class jh3 : stub.Reached() {
    companion object {
        @JvmStatic fun a(target: jh3) = target.reach("a")
    }
}

class mb3 : stub.Reached() {
    companion object {
        @JvmStatic fun a(target: mb3) = target.reach("a")
    }
}

class q62 : stub.Reached()

class o62 {
    companion object {
        @JvmStatic fun a(target: q62) = target.reach("a")
    }
}

class op2 : stub.Reached() {
    fun b() = reach("b")
}

class q61 : stub.Reached() {
    companion object {
        @JvmStatic fun a(target: q61) = target.reach("a")
    }
}
