package collect

/** A list that does not change once built. ImmutableList and immutable.ItemList name it too. */
class ReadOnlyList(items: Collection<*>) : AbstractList<Any?>() {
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

    fun build(): ReadOnlyList = ReadOnlyList(items)
}

typealias ReadOnlyListBuilder = ListBuilder<Any?>

object ReadOnlyLists {
    @JvmStatic
    fun builder(): ReadOnlyListBuilder = ListBuilder(4)
}
