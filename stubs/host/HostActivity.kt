package host

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout

/**
 * Stand-in for the UI framework's host activity: it shows a plain view where the framework
 * renders, and loads no engine.
 */
open class HostActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}
