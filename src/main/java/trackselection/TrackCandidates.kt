package trackselection

import collect.ReadOnlyList
import media.MediaTrackGroup

/** Offers each track of a group to selection, with the renderer's support value per track. */
interface TrackInfoFactory {
    /**
     * The candidates test expects one support entry per track; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    fun createSampleStreams(rendererIndex: Int, trackGroup: MediaTrackGroup, support: IntArray): ReadOnlyList
}

class SelectionParameters

/** One track of a group that a renderer may play; support is the renderer's value for it. */
class TrackCandidate(
    val rendererIndex: Int,
    val group: MediaTrackGroup,
    val trackIndex: Int,
    val parameters: SelectionParameters,
    val support: Int,
)
