package ssa

class SsaParser(val initData: List<ByteArray>?) : subtitle.SubtitleParser
