/*
 * Runs submitted suspend tasks one after another on a background loop, with a gap of `interval`
 * milliseconds between them. `submit` queues a task and calls `start`, which launches the draining
 * loop in `scheduleTasks` only if none is running. In the default mode, each task is launched on
 * `coroutineDispatcher` and the loop then waits out the gap. With `cancelBeforeSubmit`, each new
 * submission clears the queue, so only the newest task of a burst runs. `stop` empties the queue
 * and cancels the scope.
 */
package com.obnetec.whiteboard.common

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GapTaskScheduler(
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,

    /*
    * 任务之间间隔多久
    * */
    private val interval: Long = 300L,

    /*
    * cancelBeforeSubmit ：如果当前检测到任务队列中存在最新的任务，则会取消之前的任务添加最新的任务
    * */
    private val cancelBeforeSubmit: Boolean = false
) {

    /**
     * Shared by callers of `submit` and the loop coroutine, so it must be a concurrent queue.
     */
    internal val taskQueue = ConcurrentLinkedQueue<suspend () -> Unit>()
    private var isRunning = AtomicBoolean(false)
    private var job: CompletableJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    private fun start() {
        // Compare-and-set means two concurrent `submit` calls start at most one draining loop.
        if (!isRunning.compareAndSet(false, true)) return
        scheduleTasks()
    }

    fun stop() {
        taskQueue.clear()
        isRunning.set(false)
        // This cancels the whole scope, including task coroutines already launched from it.
        scope.cancel()
    }

    fun submit(task: suspend () -> Unit) {
        // In this mode the queue never holds more than the newest task once `offer` returns.
        if (cancelBeforeSubmit) {
            taskQueue.clear()
        }
        taskQueue.offer(task)
        start()
    }

    private fun scheduleTasks() {
        scope.launch {
            while (isRunning.get()) {
                try {
                    while (taskQueue.isNotEmpty()) {
                        // Debounce mode: with interval 300, A is submitted at 0 ms and B at 100
                        // ms. A is polled, and after the delay the queue holds B, so A is dropped.
                        // B is then polled and runs about 300 ms later.
                        if (cancelBeforeSubmit) {
                            taskQueue.poll()?.apply {
                                delay(interval)
                                // only run when no newer task arrived during the delay
                                if (taskQueue.size <= 0) {
                                    launch(coroutineDispatcher) {
                                        if (taskQueue.size == 0) invoke()
                                    }
                                }
                            } ?: break
                        } else {
                            // Start times are spaced at least `interval` apart, but a task that
                            // runs longer than the gap overlaps the next one.
                            taskQueue.poll()?.apply {
                                launch(coroutineDispatcher) {
                                    invoke()
                                }
                                delay(interval)
                            } ?: break
                        }
                    }

                    isRunning.set(false)
                    // Keeps draining if a task arrived after the queue was seen empty and no
                    // other loop has taken over.
                    if (taskQueue.isEmpty() || !isRunning.compareAndSet(false, true)) break
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
