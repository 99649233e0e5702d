package collect

/** A list that does not change once built. ImmutableList and immutable.ItemList name it too. */
class ReadOnlyList(items: Collection<*>) : AbstractList<Any?>() {
    /**
     * Copied here, so later changes to the source collection do not show.
     */
    private val items: List<Any?> = ArrayList(items)

    override val size: Int
        get() = items.size

    override fun get(index: Int): Any? = items[index]

    companion object {
        @JvmStatic
        fun copyOf(items: Collection<*>): ReadOnlyList = ReadOnlyList(items)

        @JvmStatic
        fun copyOfArray(items: Array<*>): ReadOnlyList = ReadOnlyList(items.asList())
    }
}

typealias ImmutableList = ReadOnlyList

/** Collects items, in order, into a ReadOnlyList. */
class ListBuilder<T>(capacity: Int) {
    private val items = ArrayList<T>(capacity)

    fun add(item: T): ListBuilder<T> {
        items.add(item)
        return this
    }

    /**
     * Each build copies, so adding after a build leaves earlier lists unchanged.
     */
    fun build(): ReadOnlyList = ReadOnlyList(items)
}

typealias ReadOnlyListBuilder = ListBuilder<Any?>

object ReadOnlyLists {
    @JvmStatic
    fun builder(): ReadOnlyListBuilder = ListBuilder(4)
}

object Lists {
    /** The function applied to each element, in order. */
    @JvmStatic
    fun transform(list: List<*>, function: (Any) -> Any): List<Any> = list.map { function(it!!) }
}

object CollectPreconditions {
    /** Returns value, which must not be negative. */
    @JvmStatic
    fun checkNonnegative(value: Int, name: String): Int {
        // Zero passes.
        require(value >= 0) { "$name cannot be negative but was: $value" }
        return value
    }
}
