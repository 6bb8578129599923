package insets

/**
 * The system bars' sizes in pixels, as the main screen last received them; 0 until then.
 */
object WindowInsets {
    var topInset = 0
    var bottomInset = 0
}
