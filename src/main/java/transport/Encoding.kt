/*
 * Defines three transport priorities, and an Encoding whose equality comes only from its name.
 */
package transport

enum class Priority { DEFAULT, VERY_LOW, HIGHEST }

data class Encoding(val name: String)
