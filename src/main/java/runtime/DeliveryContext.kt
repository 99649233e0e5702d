package runtime

/** Where events go: a backend at a priority. */
data class DeliveryContext(val backendName: String?, val priority: Int)
