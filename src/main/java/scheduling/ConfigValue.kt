/*
 * Holds a read-only delta, a maximum allowed delay and a set of flags.
 */
package scheduling

class ConfigValue(val delta: Long, val maxAllowedDelay: Long, val flags: Set<*>)
