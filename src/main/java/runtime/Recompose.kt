package runtime

import collection.ObjectIntMap

/** A composable's recompose scope: the token of its latest composition and what it read under which token. */
class RecomposeScope {
    var currentToken = 0
    var trackedInstances: ObjectIntMap? = null
    var trackedDependencies: MutableMap<DerivedState, Any?>? = null
}

interface Composition

/** A state computed from other states. */
interface DerivedState

class CompositionImpl : Composition {
    val observations = Observations()
    val derivedStates = HashSet<DerivedState>()

    /** The scopes that observe each key; a key leaves the map with its last scope. */
    class Observations {
        val map = HashMap<Any?, MutableSet<RecomposeScope>>()

        fun remove(key: Any?, scope: RecomposeScope) {
            val scopes = map[key] ?: return
            scopes.remove(scope)
            // Dropping an emptied set keeps every key in map observed by some scope; removing an
            // absent scope changes nothing.
            if (scopes.isEmpty()) map.remove(key)
        }
    }
}
