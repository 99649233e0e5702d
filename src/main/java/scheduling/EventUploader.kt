package scheduling

import runtime.DeliveryContext
import store.EventStore

class WorkInitializer(@JvmField val eventStore: EventStore)

/**
 * Holds the store passed in; WorkInitializer may be given the same one.
 */
class EventUploader(@JvmField val eventStore: EventStore, @JvmField val scheduler: WorkScheduler)

/** Schedules an upload of a context's events (the OS job scheduler). */
fun interface WorkScheduler {
    fun schedule(context: DeliveryContext, attempt: Int, force: Boolean)
}
