/*
 * Detects a left-right shake from a stream of touch events. It splits horizontal movement into
 * direction segments held in a window of four. A shake is reported when four alternating segments
 * are each 50 to 900 px long within 3000 ms. `detect` must see ACTION_DOWN before moves, and it
 * resets its state after each hit so the next shake starts fresh.
 */
package com.obnetec.whiteboard.common

import android.view.MotionEvent
import com.blankj.utilcode.util.LogUtils
import kotlin.math.abs

class ShakeSimpleDetector {
    /*
    *
    * 区域分成三种
    * LEFT  0
    * RIGHT 1
    * NONE 默认方向 或者移动距离小于50
    *
    * */
    /*
    * 触发手势最大值
    * */
    private var gestureThreshold = 3000L

    /*
    * 常量手势移动阈值范围
    * */
    private val moveThreshold = 50f..900f

    private var startTime: Long = 0L

    private var lastX: Float = 0f

    private var lastDirection: Direction = Direction.NONE

    private var currentDistance: Float = 0f

    private var moveList = FixedSizeQueue<MoveData>(4) //滑动窗口队列，先进先出保持队列内不超过4个区域

    private var lastMoveTime: Long = 0L //上次区域移动的时间

    /***
     * 左右滑动测试区域
     */
    private val pattern1 =
        listOf(
            Direction.LEFT,
            Direction.RIGHT,
            Direction.LEFT,
            Direction.RIGHT
        )
    private val pattern2 =
        listOf(
            Direction.RIGHT,
            Direction.LEFT,
            Direction.RIGHT,
            Direction.LEFT
        )

    enum class Direction {
        LEFT, RIGHT, NONE;
    }

    /***
     * direction：方向
     * distance：移动距离
     * duration：持续时间
     */
    data class MoveData(val direction: Direction, var distance: Float, var duration: Long) {

        fun appendDistance(distance: Float): MoveData {
            this.distance = this.distance + distance
            return this
        }

        fun withDuration(duration: Long): MoveData {
            this.duration = duration
            return this
        }
    }

    private var currMoveData: MoveData? = null

    //检测器
    fun detect(event: MotionEvent): Boolean {
        synchronized(this) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each new touch starts from a clean state and takes this point as its origin.
                    reset()
                    lastX = event.rawX
                    startTime = System.currentTimeMillis()
                    lastMoveTime = System.currentTimeMillis()
                }
                MotionEvent.ACTION_MOVE -> {
                    val currentX = event.rawX //MotionEvent.ACTION_MOVE 点击是在屏幕范围内，但滑动可能会越界，这时获取到的坐标可能小于0 或越界
                    val currentTime = System.currentTimeMillis()
                    // A gesture that has run longer than 3000 ms is dropped, and counting restarts
                    // from the current point.
                    if (currentTime - startTime > gestureThreshold) {
                        reset()
                        lastX = currentX
                        startTime = currentTime
                        lastMoveTime = currentTime
                    }
                    val distanceX = currentX - lastX
                    // A zero-length move keeps the previous direction, so pauses don't split a
                    // segment.
                    val direction = if (distanceX > 0) Direction.RIGHT
                    else if (distanceX < 0) Direction.LEFT
                    else
                        lastDirection
                    //首次移动确定方向
                    if (direction != Direction.NONE && currMoveData == null) {
                        currMoveData = MoveData(direction, distanceX, 0).also {
                            moveList.add(it)
                        }
                    } else if (direction == lastDirection) {
                        currMoveData?.appendDistance(distanceX)
                            ?.withDuration(currentTime - lastMoveTime)
                    }
                    // A reversal opens a new segment holding only this step's distance and
                    // restarts the segment clock.
                    if (lastDirection != Direction.NONE && direction != lastDirection) {
                        //方向相反保存过去数据，更新当前方向数据列表
                        currMoveData = MoveData(direction, distanceX, 0).also { moveList.add(it) }
                        lastMoveTime = currentTime
                    }
                    lastX = currentX
                    currentDistance += distanceX
                    lastDirection = direction

                    // Matching is tried only once the window is full and the newest segment is
                    // already long enough.
                    if (moveList.size() >= moveList.maxSize && moveThreshold.contains(
                            abs(moveList.last().distance)
                        )
                    ) {
                        // Segments out of range become NONE, so they fail both patterns. For
                        // example, distances -120, 200, -180, 160 give LEFT, RIGHT, LEFT, RIGHT,
                        // which is pattern1. A 30 px segment anywhere breaks the match.
                        val list =
                            moveList.map { if (moveThreshold.contains(abs(it.distance))) it.direction else Direction.NONE }
                        moveList.forEachIndexed { moveData, index ->
                            if (index == moveList.maxSize - 1 && moveData.duration < 800) moveData.direction else Direction.NONE
                            if (moveThreshold.contains(abs(moveData.distance))) moveData.direction else Direction.NONE
                        }

                        // The whole four-segment gesture must fit within 3000 ms of `startTime`.
                        val steppedTime = currentTime - startTime
                        if (list == pattern1 || list == pattern2) {
                            if (steppedTime <= gestureThreshold) {
                                //成功甩动
                                LogUtils.e("成功甩动", moveList.toString())
                                reset()
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }
    }

    private fun reset() {
        moveList.clear()
        // After a detected shake with no new ACTION_DOWN, `startTime` sits 2000 ms ahead. The
        // timeout restart then fires only 5000 ms later. ACTION_DOWN and the timeout branch
        // overwrite this value.
        startTime = System.currentTimeMillis() + 2000
        lastX = 0f
        lastDirection = Direction.NONE
        currentDistance = 0f
        currMoveData = null
        lastMoveTime = 0L
    }

}
