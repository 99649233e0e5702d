package cues

/** One subtitle cue: its text. */
class Cue(val text: CharSequence?)

/**
 * The kind argument is not kept, so every CueBuilder is alike.
 */
class CueBuilder(kind: Int)
