package animation

/** How a value moves from initial to target: its duration and which vector applies when. */
interface DurationSpec {
    /**
     * Length of the move in microseconds. Any of the three vectors may be null.
     */
    fun getDurationUs(initial: Vector?, target: Vector?, velocity: Vector?): Long

    fun getSpeed(): Int

    fun selectPosition(playTimeUs: Long, initial: Vector?, target: Vector?, velocity: Vector?): Vector?

    fun selectCandidate(playTimeUs: Long, initial: Vector?, target: Vector?, velocity: Vector?): Vector?

    fun resolve(initial: Vector?, target: Vector?, velocity: Vector?): Vector?
}

class Vector
