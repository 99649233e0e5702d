package registry

import work.Request

/** Requests waiting and active, and keyed entries; also the lock for changing them. */
class Registry {
    /**
     * Public vars: a caller can replace a whole set, not only change its contents.
     */
    @JvmField
    var active: MutableSet<Request> = HashSet()

    @JvmField
    var waiting: MutableSet<Request> = HashSet()

    @JvmField
    var byKey: MutableMap<Int, Request> = HashMap()

    /** Tells the request the registry changed. */
    fun update(request: Request) = request.onChange.run()
}
