package viewmodel

/** Values handed to a view-model factory, by key. */
open class CreationExtras {
    @JvmField val map = HashMap<Any, Any?>()
}

class MutableCreationExtras(initial: CreationExtras) : CreationExtras() {
    init {
        // Copies the entries, so later puts or removals here leave initial's map unchanged.
        map.putAll(initial.map)
    }
}
