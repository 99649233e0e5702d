package tx3g

class Tx3gParser(val initData: List<ByteArray>?, val flags: Int) : subtitle.SubtitleParser
