/*
 * Declares SubripParser, a subtitle parser with no members of its own.
 */
package subrip

class SubripParser : subtitle.SubtitleParser
