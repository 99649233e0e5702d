/*
 * Declares the marker interfaces ParserFactory and SubtitleParser; the subtitle parser classes
 * implement the latter.
 */
package subtitle

interface ParserFactory

interface SubtitleParser
