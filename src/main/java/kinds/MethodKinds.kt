package kinds

/**
 * E.g. ordinalOf(7) = 6; kind 0 gives -1, which is no valid ordinal.
 */
object MethodKinds {
    /** Kinds are numbered from 1: kind 1 is GET_MEMOIZED_IS_INITIALIZED, ordinal 0, up to kind 7, GET_PARSER. */
    @JvmStatic
    fun ordinalOf(kind: Int): Int = kind - 1
}
