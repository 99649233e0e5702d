package metrics

/** Dropped-event counts per log source, each "reason:count": {"app": {"1:3", "2:1"}}. */
class ClientMetrics(@JvmField val droppedEvents: Map<String?, Set<String?>?>)
