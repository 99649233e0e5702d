package keys

/**
 * Changing the string changes the key view models are stored under.
 */
object ViewModelKey {
    // The key a view model is stored under, given to its factory in the extras.
    const val VIEW_MODEL_KEY = "androidx.lifecycle.ViewModelProvider.DefaultKey"
}
