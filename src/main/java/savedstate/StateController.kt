/*
 * Declares a marker owner interface and a controller constructed from one owner.
 */
package savedstate

interface StateOwner

class StateController(owner: StateOwner)
