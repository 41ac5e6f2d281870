// Stand-in for a minified serialization library's property descriptor (descriptors.Descriptor).
package descriptors

fun interface Descriptor {
    fun name(): String
}
