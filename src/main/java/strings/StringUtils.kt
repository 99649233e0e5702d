package strings

object StringUtils {
    fun trim(text: CharSequence): CharSequence = text.trim()
}
