/*
 * Gives media.Format the second name MediaFormat in this package.
 */
package format

typealias MediaFormat = media.Format
