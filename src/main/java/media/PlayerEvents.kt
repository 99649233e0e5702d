/*
 * Declares the player's event callbacks, and empty marker classes for the metadata, selection
 * settings, device info and video size that they carry.
 */
package media

import cues.CueSet

/** Takes the player's events; a callback not overridden does nothing. */
interface PlayerListener {
    fun onMediaMetadataChanged(mediaMetadata: MediaDetails) {}

    fun onTrackSelectionParametersChanged(parameters: TrackSelectionSettings) {}

    fun onCues(cueGroup: CueSet) {}

    /**
     * Overload of onCues that takes a plain list instead of a CueSet.
     */
    fun onCues(cues: List<*>) {}

    fun onMetadata(metadata: TimedMetadata) {}

    fun onDeviceInfoChanged(deviceInfo: PlaybackDeviceInfo) {}

    fun onVideoSizeChanged(videoSize: VideoDimensions) {}
}

class MediaDetails

class TrackSelectionSettings

class TimedMetadata

class PlaybackDeviceInfo

class VideoDimensions
