package workutil

import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs its tasks on the executor one at a time, in the order given. */
class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        // scheduleNext runs in finally, so a task that throws does not stall the queue.
        tasks.add(Runnable {
            try {
                command.run()
            } finally {
                scheduleNext()
            }
        })
        // Start only when idle; otherwise the running task's finally picks this one up.
        if (active == null) scheduleNext()
    }

    @Synchronized
    private fun scheduleNext() {
        // poll gives null on an empty queue, which marks the executor idle again.
        active = tasks.poll()
        active?.let(executor::execute)
    }
}
