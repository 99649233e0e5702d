package sqlite

/** A compiled SQL statement; indices start at 1, and bindDouble/bindLong take the value first. */
interface Statement {
    fun bindNull(index: Int)

    fun bindBlob(index: Int, value: ByteArray)

    fun bindString(index: Int, value: String)

    /**
     * Mind the order: bindDouble(2.5, 1) binds the first parameter.
     */
    fun bindDouble(value: Double, index: Int)

    fun bindLong(value: Long, index: Int)
}
