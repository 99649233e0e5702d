package shared

import metrics.ClientMetrics

/** Kind 6, the one used: collects dropped-event groups per log source into ClientMetrics. */
class ResultBuilder(kind: Int) {
    private val dropped = LinkedHashMap<String?, Set<String?>?>()

    fun add(logSource: String?, counts: Set<String?>?) {
        // A repeated logSource replaces its earlier counts; insertion order is kept.
        dropped[logSource] = counts
    }

    fun build() = ClientMetrics(dropped)
}
