package task

/**
 * A named popup for [TaskManager]: [run] opens it; [onFinished], when given, runs once it is
 * finished (TaskManager.finishTask).
 */
class Task(val run: () -> Unit, val priority: TaskPriority, val name: String, val onFinished: (() -> Unit)?)

/** Higher values open first. */
enum class TaskPriority(val value: Int) {
    PRIORITY_20(20)
}
