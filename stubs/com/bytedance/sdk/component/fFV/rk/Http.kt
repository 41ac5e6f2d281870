// Stand-in for a minified SDK HTTP client's call, response, body and callback (com.bytedance.sdk.component.fFV.rk).
package com.bytedance.sdk.component.fFV.rk

import java.io.IOException
import java.io.InputStream

class fFV_2

open class Pa_2(val ok: Boolean, val body: AXL?, val code: Int = 0, val msg: String = "") : stub.Reached() {
    fun DK() = ok
    fun lG() = body
    fun aAs() = code
    fun rQf() = msg
    fun close() = reach("close")
}

open class AXL(val length: Long, val stream: InputStream?) {
    fun rk() = length
    fun aAs() = stream
    fun close() { stream?.close() }
}

interface aAs {
    fun rk(call: fFV_2, response: Pa_2?)

    fun rk(call: fFV_2, e: IOException)
}
