// Stand-in for emoji2's minified font loader (f0): o_2 fetches the font (d()) for the listener i
// under the lock e and ends with a(); FontInfo is what the fetch gives: a the font file, e the code.
package f0

import android.content.Context
import stub.Reached
import java.io.File

class FontInfo(val a: File?, val e: Int)

class o_2(val b: Context, private val font: FontInfo, var i: Listener?) : Reached() {
    val e = Any()

    fun d() = font.also { reach("d") }

    fun a() = reach("a")

    class Listener : Reached() {
        fun r(repo: x2.n_2) = reach("r", repo)

        fun q(error: Throwable) = reach("q", error)
    }
}
