// Stand-in for emoji2's minified metadata reader (j.a_2): m0 reads the emoji metadata of a font buffer.
package j

import java.nio.ByteBuffer

class a_2(val buffer: ByteBuffer) {
    companion object {
        @JvmStatic fun m0(buffer: ByteBuffer) = a_2(buffer)
    }
}
