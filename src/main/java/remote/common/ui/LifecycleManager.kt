/*
 * Holds process-wide lifecycle state: a listener list and a weak reference to the current
 * activity, which stays null until something assigns it.
 */
package remote.common.ui

import android.app.Activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object LifecycleManager {

  interface LifecycleListener {
    fun onBackground()
    fun onForeground()
  }

  /**
   * Copy-on-write, so listeners can be added or removed while an event is being delivered, without
   * a ConcurrentModificationException.
   */
  val listeners = CopyOnWriteArrayList<LifecycleListener>()
  var currentActivity: WeakReference<Activity>? = null

  // Forwards process start/stop events to every registered listener.
  class ProcessLifecycleListener : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
      listeners.forEach { it.onForeground() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
      listeners.forEach { it.onBackground() }
    }
  }
}
