package core

import media.MediaDetails

/** The player; events read its mediaMetadata when they are delivered. */
class PlayerCore(@JvmField var mediaMetadata: MediaDetails) {
    companion object {
        const val DEFAULT_FLAGS = 0
    }
}

class PlayerHolder(@JvmField val owner: PlayerCore)
