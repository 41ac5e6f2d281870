// Stand-in for a minified datastore helper naming a value (androidx.datastore.preferences.protobuf.e_2).
package androidx.datastore.preferences.protobuf

object e_2 {
    @JvmStatic fun C(value: Any?) = value.toString()
}
