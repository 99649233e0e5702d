/*
 * Subtitle parser whose constructor takes init data and flags but stores neither.
 */
package tx3g

class Tx3gParser(initData: List<ByteArray>?, flags: Int) : subtitle.SubtitleParser
