package com.google.android.gms.internal.auth

// Parses WebVTT text.
class n_2(val kind: Int) : subtitle.SubtitleParser
