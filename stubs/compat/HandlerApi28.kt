// Stand-in for a compat library's API 28 handler helper (compat.HandlerApi28).
package compat

import android.os.Handler
import android.os.Looper

object HandlerApi28 {
    @JvmStatic fun createAsync(looper: Looper): Handler = Handler.createAsync(looper)
}
