/*
 * Subtitle parser with two byte buffers and a cue builder; each must be assigned before it is
 * first read.
 */
package pgs

import bytes.ParsableBytes
import cues.CueBuilder
import subtitle.SubtitleParser

class PgsParser : SubtitleParser {
    lateinit var primaryBuffer: ParsableBytes
    lateinit var secondaryBuffer: ParsableBytes
    lateinit var cueBuilder: CueBuilder
}
