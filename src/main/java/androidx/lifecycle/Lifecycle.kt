package androidx.lifecycle

import kotlin.reflect.KClass
import viewmodel.CreationExtras

interface LifecycleOwner

abstract class Lifecycle {
    /** Lifecycle events; each leads to a state: 0 destroyed, 1 initialized, 2 created, 3 started, 4 resumed. */
    enum class Event(@JvmField val state: Int) { ON_CREATE(2), ON_START(3), ON_RESUME(4), ON_PAUSE(3), ON_STOP(2), ON_DESTROY(0) }
}

/** The owner's lifecycle: an event moving it to a new state is told to every observer. */
class LifecycleRegistry(private val owner: LifecycleOwner) : Lifecycle() {
    /**
     * Starts at 1 (initialized) and then holds the state of the last event that got through.
     */
    @JvmField var state = 1
    private val observers = ArrayList<(LifecycleOwner, Event) -> Unit>()

    fun addObserver(observer: (LifecycleOwner, Event) -> Unit) {
        observers.add(observer)
    }

    fun handleLifecycleEvent(event: Event) {
        // An event leading to the state already held is dropped, so observers hear only changes.
        // For example, ON_PAUSE straight after ON_START (both state 3) is not delivered.
        if (state == event.state) return
        // The state is set before observers run, so an observer reading it sees the new state.
        state = event.state
        // Observers are told in the order they were added. An observer must not add another while
        // it is being told, or the iteration fails.
        for (observer in observers) observer(owner, event)
    }
}

/** Delivers its event to the registry once, however often it runs. */
class DispatchRunnable(private val registry: LifecycleRegistry, private val event: Lifecycle.Event) : Runnable {
    /**
     * Set only after delivery, so a run whose observer throws is retried on the next run.
     */
    private var delivered = false

    override fun run() {
        if (!delivered) {
            registry.handleLifecycleEvent(event)
            delivered = true
        }
    }
}

/** The view models by key. */
class ViewModelStore {
    @JvmField val map = HashMap<String, ViewModel>()
}

object ViewModelProvider {
    /** Makes view models; each create defaults to the next, and the last one refuses. */
    interface Factory {
        fun create(modelClass: KClass<*>, extras: CreationExtras): ViewModel = create(modelClass.java, extras)

        fun create(modelClass: Class<*>, extras: CreationExtras): ViewModel = create(modelClass)

        /**
         * An implementation must override one of the three overloads, or every create ends here.
         */
        fun create(modelClass: Class<*>): ViewModel = throw UnsupportedOperationException("Factory.create(Class) is unsupported")
    }
}

/** A factory of view models with saved state, with its lifecycle and saved-state registry (key to provider). */
open class SavedStateViewModelFactory(
    @JvmField val lifecycle: LifecycleRegistry?,
    @JvmField val savedStateRegistry: MutableMap<String, Any?>?
) : ViewModelProvider.Factory

/** A view model's saved-state handle, kept among its closeables under TAG; attachHandleIfNeeded registers it under its key once. */
class SavedStateHandleController(@JvmField val key: String) : AutoCloseable {
    @JvmField var attached = false

    override fun close() {}

    companion object {
        const val TAG = "androidx.lifecycle.savedstate.vm.tag"

        @JvmStatic
        fun attachHandleIfNeeded(model: ViewModel, registry: MutableMap<String, Any?>, lifecycle: LifecycleRegistry) {
            // Null when nothing is kept under TAG. Anything else kept there must be a
            // SavedStateHandleController, or the cast throws.
            val handle = model.closeables[TAG] as SavedStateHandleController?
            if (handle != null && !handle.attached) {
                // Marked before it is registered, so calling again for the same model leaves the
                // registry as it is.
                handle.attached = true
                registry[handle.key] = handle
            }
        }
    }
}
