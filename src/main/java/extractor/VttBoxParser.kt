package extractor

// The parser that Dispatcher's subtitle factory returns for application/x-mp4-vtt.
class VttBoxParser(kind: Int) : subtitle.SubtitleParser
