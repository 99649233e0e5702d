/*
 * Declares Component, an interface with no members.
 */
package component

interface Component
