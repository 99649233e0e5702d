package core

import media.MediaDetails

/** The player; events read its mediaMetadata when they are delivered. */
class PlayerCore(@JvmField var mediaMetadata: MediaDetails)

/**
 * Holds the player itself, so later metadata changes stay visible through owner.
 */
class PlayerHolder(@JvmField val owner: PlayerCore)
