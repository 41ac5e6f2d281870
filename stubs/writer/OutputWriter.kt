// Stand-in for a minified serialization library's writer (writer.OutputWriter): keeps what is written.
package writer

class OutputWriter {
    val written = mutableListOf<Any>()

    fun writeLong(value: Long) {
        written += value
    }

    fun writeChar(value: Char) {
        written += value
    }

    fun writeString(value: String) {
        written += value
    }

    fun writeUtf8(value: String) {
        written += value
    }
}
