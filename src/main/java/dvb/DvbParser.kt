package dvb

class DvbParser(val initData: List<ByteArray>?) : subtitle.SubtitleParser
