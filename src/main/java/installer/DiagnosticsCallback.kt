package installer

/** Receives the profile installer's diagnostics. */
interface DiagnosticsCallback {
    fun logProfileStatus()

    /**
     * The debug value is Any? and may be null.
     */
    fun logInstallResult(resultCode: Int, installResultDebugString: Any?)
}
