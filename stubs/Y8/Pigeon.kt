// Stand-in for webview_flutter_android's minified pigeon classes (Y8): the instance manager (b_2),
// the instance manager's api (e_2), the reply (c_2, app.webview.ReplyHandler under another name),
// a reply callback (g_2) and a JavaScript channel (s_2).
package Y8

import android.os.Handler
import android.os.Looper
import app.webview.ReplyHandler
import io.flutter.plugin.common.BinaryMessenger
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue

/** c and d hold instances by id, f the ids of references that e collects; h runs on g every k ms unless j. */
class b_2(val a: Listener, val h: Runnable, val k: Long) {
    class Listener(val c: Any)

    val g = Handler(Looper.getMainLooper())
    val c = HashMap<Long, Any>()
    val d = HashMap<Long, Any>()
    val e = ReferenceQueue<Any>()
    val f = HashMap<Reference<*>, Long>()
    var j = false
}

class e_2(val a: BinaryMessenger) {
    companion object {
        val b = lazy { z8.n_2() }
    }
}

class c_2(callback: Function1<*, *>, kind: Int) : ReplyHandler(callback, kind)

class g_2(val id: Long, val kind: Int) : stub.Reached(), (Any?) -> Unit {
    override fun invoke(result: Any?) = reach("invoke", result)
}

/** b.a is the pigeon registrar: b its messenger, i() its codec. */
class s_2(val b: Api) {
    class Api(val a: Registrar)

    class Registrar(val b: BinaryMessenger) {
        private val codec = z8.n_2()

        fun i() = codec
    }
}
