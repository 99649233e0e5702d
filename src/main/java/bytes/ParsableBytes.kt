/*
 * Gives common.ParsableByteArray a second name in this package.
 */
package bytes

typealias ParsableBytes = common.ParsableByteArray
