/*
 * A subtitle parser whose optional initialization data is taken but not stored.
 */
package dvb

class DvbParser(initData: List<ByteArray>?) : subtitle.SubtitleParser
