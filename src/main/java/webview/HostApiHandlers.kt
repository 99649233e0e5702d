package webview

import android.os.Handler
import android.os.Looper
import android.util.Log

interface AndroidMessageApi

interface CertificateApi

interface CustomViewCallbackApi

interface GeolocationCallbackApi

interface DelayedTaskApi

/** Holds the handler on which the host APIs run their tasks. */
class ApiRegistrar(@JvmField val handler: TaskHandler)

class DelayedTaskApiImpl(@JvmField val registrar: ApiRegistrar) : DelayedTaskApi

class NamedTaskApi(@JvmField val registrar: ApiRegistrar)

/** Runs posted tasks on the main thread. */
class TaskHandler : Handler(Looper.getMainLooper())

class DelayedTask(api: DelayedTaskApiImpl) : Runnable {
    override fun run() {
        // The channel test expects this exact text under tag TaskHandler, after the named task's
        // message.
        Log.i("TaskHandler", "Ran delayed task")
    }
}

class NamedTask(private val name: String, api: NamedTaskApi) : Runnable {
    override fun run() {
        // Logged only when the main looper runs the task; tests drain it with ShadowLooper.
        Log.i("TaskHandler", "Ran task $name")
    }
}
