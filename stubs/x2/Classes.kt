// Stand-in for minified classes (x2): n_2 is the pigeon channel (app.shared.MessageChannel under
// another name) or, built from a typeface and emoji metadata, the emoji metadata repository; f_2.u
// maps a font file into a buffer; c_2 holds the player's listener data in d.
package x2

import android.content.Context
import android.graphics.Typeface
import app.shared.MessageChannel
import app.webview.ReplyHandler
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import java.io.File
import java.nio.ByteBuffer

class n_2 private constructor(val channel: MessageChannel?, val typeface: Typeface?, val metadata: j.a_2?) {
    constructor(messenger: BinaryMessenger, name: String, codec: MessageCodec<Any?>, taskQueue: Any?, flags: Int) :
        this(MessageChannel(messenger, name, codec, taskQueue, flags), null, null)

    constructor(typeface: Typeface, metadata: j.a_2) : this(null, typeface, metadata)

    fun w(message: Any?, reply: ReplyHandler?) = channel!!.send(message, reply)
}

object f_2 {
    @JvmStatic fun u(context: Context, file: File?): ByteBuffer? =
        file?.takeIf { it.exists() }?.let { ByteBuffer.wrap(it.readBytes()) }
}

class c_2(val d: Any)
