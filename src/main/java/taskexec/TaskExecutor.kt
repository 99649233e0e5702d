package taskexec

import android.os.Handler
import app.holder.TaggedHolder
import java.util.concurrent.Executor

interface TaskExecutor

/** Posts tasks to the holder's Handler (its second). */
class HandlerExecutor(kind: Int, private val holder: TaggedHolder) : Executor {
    /**
     * Throws ClassCastException unless holder.second is a Handler.
     */
    override fun execute(command: Runnable) {
        (holder.second as Handler).post(command)
    }
}
