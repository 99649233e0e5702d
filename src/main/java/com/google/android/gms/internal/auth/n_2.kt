package com.google.android.gms.internal.auth

// The parser that Dispatcher's subtitle factory returns for text/vtt.
class n_2(kind: Int) : subtitle.SubtitleParser
