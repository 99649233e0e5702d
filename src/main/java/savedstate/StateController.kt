package savedstate

interface StateOwner

class StateController(val owner: StateOwner)
