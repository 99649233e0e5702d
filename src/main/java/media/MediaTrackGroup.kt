package media

/** The tracks of one content in different formats; length is how many. */
class MediaTrackGroup(val length: Int)
