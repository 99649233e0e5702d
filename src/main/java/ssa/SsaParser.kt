/*
 * Subtitle parser constructed from optional init data, which it does not store.
 */
package ssa

class SsaParser(initData: List<ByteArray>?) : subtitle.SubtitleParser
