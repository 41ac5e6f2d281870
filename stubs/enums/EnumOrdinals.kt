// Stand-in for a minified enum switch map (enums.EnumOrdinals).
package enums

object EnumOrdinals {
    @JvmStatic fun ordinal(value: Enum<*>) = value.ordinal
}
