// Stand-in for a minified serialization library's property visitor (visitors.PropertyVisitor).
package visitors

import descriptors.Descriptor

interface PropertyVisitor {
    fun visitProperty(descriptor: Descriptor, data: Any?, extra: Any?): Any?
}
