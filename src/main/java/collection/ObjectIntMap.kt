package collection

/**
 * Open-addressing map of keys to ints (androidx MutableObjectIntMap). Slot i's control byte is byte
 * i and 7 of metadata[i shr 3]: the low 7 hash bits when full, 0x80 empty, 0xFE deleted, 0xFF the
 * sentinel at byte capacity; bytes capacity+1..capacity+7 mirror bytes 0..6.
 */
class ObjectIntMap {
    @JvmField var metadata = LongArray(0)
    @JvmField var keys = arrayOfNulls<Any>(0)
    @JvmField var values = IntArray(0)
    private var capacity = 0
    // Empty slots that may still be filled; one always stays empty so a probe ends.
    private var free = 0
    var size = 0
        private set

    init {
        resize(7)
    }

    operator fun set(key: Any?, value: Int) {
        // A null key hashes to 0. The low 7 bits of h are the slot tag; the bits above choose
        // where probing starts.
        val h = key.hashCode() * -862048943
        var deleted = -1
        // capacity is always 2^k − 1 (7, 15, 31, ...), so the and keeps i within 0..capacity.
        var i = (h ushr 7) and capacity
        while (true) {
            // Index capacity holds the sentinel, not an entry, so it is stepped over.
            if (i != capacity) {
                val c = metadata.control(i)
                // An empty slot ends the probe, because the key cannot sit further on.
                if (c == 0x80) break
                if (c == h and 0x7F && keys[i] == key) {
                    values[i] = value
                    return
                }
                // The first deleted slot is remembered for reuse, but probing goes on, since the
                // key may still sit further on.
                if (c == 0xFE && deleted < 0) deleted = i
            }
            i = (i + 1) and capacity
        }
        if (deleted >= 0) {
            i = deleted
        } else if (free == 0) {
            // No empty slot may be filled: grow to 2 × capacity + 1 and insert again into the new
            // table.
            resize(capacity * 2 + 1)
            return set(key, value)
        } else {
            // Filling an empty slot uses up free; reusing a deleted slot does not.
            free--
        }
        write(i, h and 0x7F)
        keys[i] = key
        values[i] = value
        size++
    }

    /** Deletes slot index in place: no rehash, so a scan over the slots may go on. */
    fun removeValueAt(index: Int) {
        // values[index] is left as it is. The slot is not counted back into free; only a resize
        // reclaims deleted slots.
        write(index, 0xFE)
        keys[index] = null
        size--
    }

    private fun resize(newCapacity: Int) {
        val oldMetadata = metadata
        val oldKeys = keys
        val oldValues = values
        capacity = newCapacity
        // Every control byte starts at 0x80 (empty). For capacity 7 that is 2 longs, covering
        // bytes 0..15, and up to 14 are used.
        metadata = LongArray(newCapacity / 8 + 2) { -0x7f7f7f7f7f7f7f80L }
        write(newCapacity, 0xFF)
        keys = arrayOfNulls(newCapacity)
        values = IntArray(newCapacity)
        // Load limit is 7/8: capacity 7 takes 6 entries, capacity 15 takes 13.
        free = newCapacity * 7 / 8
        // Reset because the loop re-adds each live entry through set, which counts it again.
        size = 0
        for (i in oldKeys.indices) {
            // Below 0x80 means full. Empty, deleted and sentinel slots are not carried over.
            if (oldMetadata.control(i) < 0x80) set(oldKeys[i], oldValues[i])
        }
    }

    private fun LongArray.control(i: Int): Int = (this[i shr 3] ushr ((i and 7) shl 3)).toInt() and 0xFF

    private fun write(index: Int, control: Int) {
        // Writes the byte and its mirror. With capacity 15, index 3 also writes byte 19 (15 + 1 +
        // 3); for index 7 and up both targets are the same byte.
        for (i in intArrayOf(index, ((index - 7) and capacity) + (7 and capacity))) {
            val shift = (i and 7) shl 3
            metadata[i shr 3] = metadata[i shr 3] and (0xFFL shl shift).inv() or (control.toLong() shl shift)
        }
    }
}
