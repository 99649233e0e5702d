package webvtt

// The parser that Dispatcher's subtitle factory returns for text/vtt.
class WebvttParser(kind: Int) : subtitle.SubtitleParser
