package drm

import android.os.Handler

/** The device's DRM: it makes the provisioning request that a provisioning server answers. */
fun interface ExoMediaDrm {
    fun getProvisionRequest(): Any?
}

class DrmSessionManager

/** One DRM session; its requestHandler sends the session's requests (what 1 = provisioning). */
class DrmSession(@JvmField val mediaDrm: ExoMediaDrm, @JvmField val requestHandler: Handler) {
    @JvmField var currentProvisionRequest: Any? = null
    // Set by onError: 1 when MediaDrm threw, 3 otherwise.
    @JvmField var errorType = 0
    @JvmField var error: Exception? = null

    /**
     * Overwrites any earlier error; only the latest type and exception are kept.
     */
    fun onError(type: Int, error: Exception) {
        errorType = type
        this.error = error
    }
}

/**
 * A queued request with its id, retry permission and start time in ms.
 */
class RequestTask(
    @JvmField val taskId: Long,
    @JvmField val allowRetry: Boolean,
    @JvmField val startTimeMs: Long,
    @JvmField val request: Any?
)
