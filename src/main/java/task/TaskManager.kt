package task

import java.util.concurrent.Executors

/**
 * A queue of named popups: one is open at a time, opened on a work thread in priority order; the
 * next opens when the open one is finished by name.
 */
object TaskManager {
    private val queue = ArrayList<Task>()
    private var current: Task? = null
    internal val worker = Executors.newSingleThreadExecutor()

    /** True while the task [name] is queued or open. */
    @Synchronized
    fun isFinished(name: String) = current?.name == name || queue.any { it.name == name }

    @Synchronized
    fun runOnWorkThread(task: Task) {
        queue += task
        next()
    }

    @Synchronized
    fun finishTask(name: String) {
        val finished = if (current?.name == name) current.also { current = null } else null
        queue.removeAll { it.name == name }
        finished?.onFinished?.invoke()
        next()
    }

    private fun next() {
        if (current != null) return
        current = queue.maxByOrNull { it.priority.value }?.also {
            queue.remove(it)
            worker.execute(it.run)
        }
    }
}
