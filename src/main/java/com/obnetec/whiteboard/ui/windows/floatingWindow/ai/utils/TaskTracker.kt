/*
 * Tracks which of up to 64 fixed task keys are done as bits of one Long. Each key gets a one-bit
 * mask at construction, marking a task ORs its mask into the state, and queries test against the
 * masks until resetTasks clears them.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils

class TaskTracker<T>(private val tasks: List<T>) {

    private var state = 0L // 必须初始化为 0

    // 定义允许的任务类型
    private val taskMap = mutableMapOf<T, Long>()

    init {
        // With three tasks the masks are 4, 2 and 1, so the first task holds the highest bit; a
        // repeated key keeps the mask of its last position.
        require(tasks.isNotEmpty() && tasks.size <= 64) { "Task list cannot be empty or exceed 64 tasks" }
        // 为每个任务生成掩码
        tasks.forEachIndexed { index, task ->
            taskMap[task] = 1L shl (tasks.size - 1 - index)
        }
    }

    /**
     * 标记某个任务完成
     * @param taskId 任务类型标识
     */
    fun markTaskDone(taskId: T) {
        val mask = taskMap[taskId] ?: throw IllegalArgumentException("Invalid task ID: $taskId")
        state = state or mask
    }

    /**
     * 检查某个任务是否完成
     * @param taskId 任务类型标识
     * @return 是否完成
     */
    fun isTaskDone(taskId: T): Boolean {
        val mask = taskMap[taskId] ?: throw IllegalArgumentException("Invalid task ID: $taskId")
        return (state and mask) != 0L
    }

    /**
     * 返回所有已完成的任务类型
     */
    fun getCompletedTasks(): List<T> {
        return taskMap.filterValues { (it and state) != 0L }.keys.toList()
    }

    /**
     * 检查是否所有任务完成
     */
    fun areAllDone(): Boolean {
        val allDoneMask = taskMap.values.reduce { acc, mask -> acc or mask }
        return state == allDoneMask
    }

    /**
     * 重置所有任务状态
     */
    fun resetTasks() {
        state = 0L
    }



    companion object {
        fun <T> create(vararg tasks: T): TaskTracker<T> {
            return TaskTracker(tasks.toList())
        }
    }
}
