/*
 * Declares TtmlParser, a subtitle parser with no members of its own.
 */
package ttml

class TtmlParser : subtitle.SubtitleParser
