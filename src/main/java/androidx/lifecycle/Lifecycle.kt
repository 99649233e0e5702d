package androidx.lifecycle

import kotlin.reflect.KClass
import viewmodel.CreationExtras

interface t_2

/** Lifecycle events; each leads to a state: 0 destroyed, 1 initialized, 2 created, 3 started, 4 resumed. */
enum class m_2(@JvmField val state: Int) { ON_CREATE(2), ON_START(3), ON_RESUME(4), ON_PAUSE(3), ON_STOP(2), ON_DESTROY(0) }

/** The owner's lifecycle: an event moving it to a new state is told to every observer. */
class v_2(private val owner: t_2) {
    @JvmField var state = 1
    private val observers = ArrayList<(t_2, m_2) -> Unit>()

    fun addObserver(observer: (t_2, m_2) -> Unit) {
        observers.add(observer)
    }

    fun handleLifecycleEvent(event: m_2) {
        if (state == event.state) return
        state = event.state
        for (observer in observers) observer(owner, event)
    }
}

/** Delivers its event to the registry once, however often it runs. */
class X_2(private val registry: v_2, private val event: m_2) : Runnable {
    private var delivered = false

    override fun run() {
        if (!delivered) {
            registry.handleLifecycleEvent(event)
            delivered = true
        }
    }
}

/** The view models by key. */
class c0_2 {
    @JvmField val a = HashMap<String, Y_2>()
}

/** Makes view models; each create defaults to the next, and the last one refuses. */
interface a0_2 {
    fun create(modelClass: KClass<*>, extras: CreationExtras): Y_2 = create(modelClass.java, extras)

    fun create(modelClass: Class<*>, extras: CreationExtras): Y_2 = create(modelClass)

    fun create(modelClass: Class<*>): Y_2 = throw UnsupportedOperationException("Factory.create(Class) is unsupported")
}

/** A factory of view models with saved state: d is the lifecycle, e the saved-state registry (key to provider). */
open class V_2(@JvmField val d: v_2?, @JvmField val e: MutableMap<String, Any?>?) : a0_2

/** A view model's saved-state handle, kept among its closeables under TAG; a() registers it under its key once. */
class S_2(@JvmField val key: String) : AutoCloseable {
    @JvmField var attached = false

    override fun close() {}

    companion object {
        const val TAG = "androidx.lifecycle.savedstate.vm.tag"

        @JvmStatic
        fun a(model: Y_2, registry: MutableMap<String, Any?>, lifecycle: v_2) {
            val handle = model.closeables[TAG] as S_2?
            if (handle != null && !handle.attached) {
                handle.attached = true
                registry[handle.key] = handle
            }
        }
    }
}
