package extractor

// Parses WebVTT in MP4 boxes.
class VttBoxParser(val kind: Int) : subtitle.SubtitleParser
