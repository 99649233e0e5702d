package text

/** Joins parts with a separator. Variant only selects this overload. */
class Joiner(private val separator: String, variant: Int) {
    fun appendTo(builder: StringBuilder, parts: Iterator<*>): StringBuilder {
        while (parts.hasNext()) {
            builder.append(parts.next())
            // The separator goes only between parts, never after the last one; an empty iterator
            // appends nothing.
            if (parts.hasNext()) {
                builder.append(separator)
            }
        }
        return builder
    }
}
