/*
 * Names collect.ReadOnlyList as ItemList; TimedCues keeps its cues in one.
 */
package immutable

typealias ItemList = collect.ReadOnlyList
