// Stand-in for androidx.core's minified TypefaceCompat (K.d_2): a.m makes a typeface from the font file.
package K

import android.content.Context
import android.graphics.Typeface

class d_2 {
    fun m(context: Context, fonts: Array<f0.FontInfo>, style: Int): Typeface? =
        fonts[0].a?.let { Typeface.createFromFile(it) }

    companion object {
        @JvmField val a = d_2()
    }
}
