/*
 * Declares MethodCodec, an interface with no members.
 */
package codec

interface MethodCodec
