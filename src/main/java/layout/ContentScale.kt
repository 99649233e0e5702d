/*
 * Declares ContentScale, a marker interface with no members to implement.
 */
package layout

interface ContentScale
