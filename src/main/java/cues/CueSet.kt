/*
 * Declares CueSet, a class with no members.
 */
package cues

class CueSet
