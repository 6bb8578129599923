package trigger

/**
 * Hears how the ad loads that follow a connection end; a filled ad waits for the next trigger.
 */
class ConnectTrigger {
    var filled = false

    fun onLoaded(filled: Boolean) {
        this.filled = filled
    }
}
