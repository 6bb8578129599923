package billing

import java.util.concurrent.CopyOnWriteArrayList

/** Whether a purchase is running; START and STOP go to the listeners (the VIP shop's loading overlay). */
object BillingStateManager {
    enum class PurchaseState { START, STOP }

    interface StateChangedListener {
        fun onStateChanged(state: PurchaseState)
    }

    var isPurchasing = false
        private set

    private val listeners = CopyOnWriteArrayList<StateChangedListener>()

    fun addStateChangedListener(listener: StateChangedListener) {
        listeners += listener
    }

    fun removedStateChangedListener(listener: StateChangedListener) {
        listeners -= listener
    }

    fun setState(state: PurchaseState) {
        isPurchasing = state == PurchaseState.START
        listeners.forEach { it.onStateChanged(state) }
    }
}
