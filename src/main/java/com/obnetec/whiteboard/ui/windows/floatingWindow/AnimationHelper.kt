/*
 * Drives the show, hide and move transitions of a floating window view. Most routines take the
 * view, an optional start FloatingPosition, a required end FloatingPosition, a duration in
 * milliseconds and an optional completion callback. A position is applied in one of three ways: as
 * translationX/translationY offsets from where the parent laid the view out, as absolute
 * view.x/view.y, or as MarginLayoutParams margins. Size usually goes through layoutParams width
 * and height, while one tween variant scales the drawing instead. Where startPosition is null,
 * several routines build one from the view's current x, y, width and height, and the animated
 * routines run the callback from an end listener once the last frame is applied.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Stateless singleton with no fields, so calls on different views share nothing, but two calls on
 * the same view compete for its translation, alpha and layout params.
 */
object AnimationHelper {

    /**
     * Euclidean distance in pixels between two points, computed in Double and narrowed to Float;
     * for (0,0) and (3,4) it returns 5.
     */
    private fun distance(p1: Point, p2: Point): Float {
        return sqrt((p1.x - p2.x).toDouble().pow(2.0) + (p1.y - p2.y).toDouble().pow(2.0)).toFloat()
    }

    /**
     * Shows the view in its end state in one step: offset, size and visibility are applied
     * directly and no animator is created.
     */
    fun entranceNone(
        view: View,
        startPosition: FloatingPosition?,
        endPosition: FloatingPosition,
        effectiveDuration: Long,
        callback: (() -> Unit)?
    ) {
        // These are translations, so positionX and positionY act as offsets from the view's
        // laid-out left and top, not as absolute parent coordinates.
        view.translationX = endPosition.positionX.toFloat()
        view.translationY = endPosition.positionY.toFloat()
        // The params object is changed in place and then assigned back, because assigning through
        // the setter is what makes the view request a new layout with the new width and height.
        val layoutParams = view.layoutParams
        layoutParams.width = endPosition.sizeX
        layoutParams.height = endPosition.sizeY
        view.layoutParams = layoutParams
        view.visibility = View.VISIBLE
        // requestLayout re-measures for the new size and invalidate redraws at the new offset.
        view.requestLayout()
        view.invalidate()
    }

    /**
     * Hides the view at once; INVISIBLE keeps its space in the parent's layout, so siblings do not
     * shift, and position and size stay as they were.
     */
    fun exeuntNone(
        view: View,
        startPosition: FloatingPosition?,
        endPosition: FloatingPosition,
        effectiveDuration: Long,
        callback: (() -> Unit)?
    ) {
        view.visibility = View.INVISIBLE
    }

    /**
     * Places the view by margins rather than translation, so its layoutParams must be
     * MarginLayoutParams or the cast throws ClassCastException.
     */
    fun moveNone(
        view: View,
        startPosition: FloatingPosition?,
        endPosition: FloatingPosition,
        duration: Long,
        callback: (() -> Unit)?
    ) {
        // 立即设置初始位置（如果提供）
        if (startPosition != null) {
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = startPosition.sizeX
            layoutParams.height = startPosition.sizeY
            layoutParams.leftMargin = startPosition.positionX
            layoutParams.topMargin = startPosition.positionY
            view.layoutParams = layoutParams
            view.requestLayout()
        }

        // 立即设置最终位置
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // The start and end writes both land before the next layout pass runs, so only these end
        // values are measured and drawn.
        layoutParams.width = endPosition.sizeX
        layoutParams.height = endPosition.sizeY
        layoutParams.leftMargin = endPosition.positionX
        layoutParams.topMargin = endPosition.positionY
        view.layoutParams = layoutParams
        view.requestLayout()
    }


    /**
     * Fades the view in at its end offset and size, with alpha going from 0 to 1 over
     * effectiveDuration.
     */
    fun entranceFade(
        view: View,
        startPosition: FloatingPosition?,
        endPosition: FloatingPosition,
        effectiveDuration: Long,
        callback: (() -> Unit)?
    ) {
        view.translationX = endPosition.positionX.toFloat()
        view.translationY = endPosition.positionY.toFloat()
        // Alpha is zeroed before the view is made visible, so no frame shows it fully opaque
        // before the animator starts.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        val layoutParams = view.layoutParams
        layoutParams.width = endPosition.sizeX
        layoutParams.height = endPosition.sizeY
        view.layoutParams = layoutParams
        // ObjectAnimator finds setAlpha by the property name "alpha" and calls it each frame with
        // the value from the default interpolator.
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        animator.duration = effectiveDuration
        // The callback runs from onAnimationEnd, which Animator also delivers after a cancel, so
        // callers are notified either way.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                callback?.invoke()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }


    /**
     * Fades the view out at the end offset and size; when the fade ends the view stays VISIBLE
     * with alpha 0, so it still takes up layout space.
     */
    fun exeuntFade(
        view: View,
        startPosition: FloatingPosition?,
        endPosition: FloatingPosition,
        effectiveDuration: Long,
        callback: (() -> Unit)?
    ) {
        view.translationX = endPosition.positionX.toFloat()
        view.translationY = endPosition.positionY.toFloat()
        // Alpha is pinned to 1 first, so the fade always starts opaque even if an earlier fade
        // left the view partly transparent.
        view.alpha = 1f
        val layoutParams = view.layoutParams
        layoutParams.width = endPosition.sizeX
        layoutParams.height = endPosition.sizeY
        view.layoutParams = layoutParams
        val animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        animator.duration = effectiveDuration
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                callback?.invoke() // 调用方法
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }


    /**
     * Cross-fades the view between two offsets: it fades out at the start, jumps to the end while
     * fully transparent, then fades back in, so the move itself is never seen. With duration 300
     * the fade-out takes 200 ms and the fade-in 300 ms, 500 ms in total.
     */
    fun moveFade(
        view: View,
        startPosition: FloatingPosition?,
        endPosition: FloatingPosition,
        duration: Long,
        callback: (() -> Unit)?
    ) {
        // 立即设置初始位置（如果提供）
        if (startPosition != null) {
            // When startPosition is null, the fade-out starts from wherever the view's translation
            // already is.
            view.translationX = startPosition.positionX.toFloat()
            view.translationY = startPosition.positionY.toFloat()
        }

        // 淡出动画
        val fadeOutDuration = (duration / 1.5).toLong()
        // The fade-out length is duration divided by 1.5 as a Double, truncated by toLong, so 100
        // ms gives 66 ms.
        val alphaOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        alphaOut.duration = fadeOutDuration
        // The second stage is chained from this end listener, so the jump and the fade-in cannot
        // begin until the fade-out has finished.
        alphaOut.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // 移动到最终位置（在淡出完成后执行）
                view.translationX = endPosition.positionX.toFloat()
                view.translationY = endPosition.positionY.toFloat()
                // 淡入动画
                val fadeInDuration = duration
                val alphaIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                alphaIn.duration = fadeInDuration
                alphaIn.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // A layout pass is requested before the callback, after both alpha stages
                        // are done.
                        view.requestLayout()
                        callback?.let { it() }
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                alphaIn.start()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        alphaOut.start()
    }

    /**
     * Moves, resizes and fades in the view with one ValueAnimator, driving x, y, width, height and
     * alpha from a single progress value.
     */
    fun entranceMoveFade(
        view: View,
        startPosition: FloatingPosition?,
        endPosition: FloatingPosition,
        duration: Long,
        callback: (() -> Unit)?
    ) {
        // 保存初始位置信息
        val startPos = startPosition ?: FloatingPosition(view.x.toInt(), view.y.toInt(), view.width, view.height)

        // 设置初始位置和透明度
        view.translationX = startPos.positionX.toFloat()
        // The start state is written before the animator starts, so the first frame shows the view
        // at startPos with alpha 0; a null startPosition is replaced by the view's current x, y,
        // width and height.
        view.translationY = startPos.positionY.toFloat()
        view.alpha = 0f
        view.visibility = View.VISIBLE
        val layoutParams = view.layoutParams
        layoutParams.width = startPos.sizeX
        layoutParams.height = startPos.sizeY
        view.layoutParams = layoutParams
        view.requestLayout()

        // 创建动画
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        // AccelerateInterpolator bends progress so the motion and the fade start slowly and speed
        // up toward the end.
        animator.interpolator = AccelerateInterpolator()

        // 更新动画函数
        animator.addUpdateListener { valueAnimator ->
            val progress = valueAnimator.animatedValue as Float

            // 计算当前位置和尺寸（从初始位置到最终位置）
            val currentX = startPos.positionX + ((endPosition.positionX - startPos.positionX) * progress).toInt()
            // Each value moves linearly with progress and is truncated by toInt: x from 100 to 300
            // at progress 0.5 gives 200, and width from 200 to 400 at progress 0.25 gives 250.
            val currentY = startPos.positionY + ((endPosition.positionY - startPos.positionY) * progress).toInt()
            val currentWidth = startPos.sizeX + ((endPosition.sizeX - startPos.sizeX) * progress).toInt()
            val currentHeight = startPos.sizeY + ((endPosition.sizeY - startPos.sizeY) * progress).toInt()

            // 更新位置和尺寸
            view.x = currentX.toFloat()
            // Setting view.x and view.y stores the difference from the laid-out left and top in
            // translationX and translationY, so here the values act as parent coordinates.
            view.y = currentY.toFloat()
            // Alpha uses the same interpolated progress, so fading and motion stay in step.
            view.alpha = progress // 从0渐变到1

            // 更新布局参数
            val currentLayoutParams = view.layoutParams
            // Resizing here triggers a layout pass on every frame.
            currentLayoutParams.width = currentWidth
            currentLayoutParams.height = currentHeight
            view.layoutParams = currentLayoutParams
            view.requestLayout()
        }

        // 动画监听器
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Alpha is forced to 1 at the end in case the last frame's progress stopped short
                // of 1.
                view.alpha = 1f // 确保最终透明度为1
                callback?.invoke()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animator.start()
    }

    /**
     * Plays the exit with legacy view tween animations, which only change how the view is drawn:
     * its real translation, size and alpha stay put during the tween and are set to the end state
     * afterwards.
     */
    fun exeuntMoveFadeTween(
        view: View,
        startPosition: FloatingPosition?,
        endPosition: FloatingPosition,
        duration: Long,
        callback: (() -> Unit)?
    ) {
        val startPos = startPosition ?: FloatingPosition(
            view.x.toInt(), view.y.toInt(), view.width, view.height
        )

        // 初始状态
        view.alpha = 1f
        view.visibility = View.VISIBLE

        // The deltas are how far the drawing moves from the start, and the translate tween below
        // runs from 0 to these values.
        val deltaX = endPosition.positionX.toFloat() - startPos.positionX.toFloat()
        val deltaY = endPosition.positionY.toFloat() - startPos.positionY.toFloat()
        // Scale is the end-to-start size ratio, so 400 wide shrinking to 100 gives 0.25; a zero
        // start size gives 1, which keeps the division off zero.
        val scaleX = if (startPos.sizeX == 0) 1f else endPosition.sizeX / startPos.sizeX.toFloat()
        val scaleY = if (startPos.sizeY == 0) 1f else endPosition.sizeY / startPos.sizeY.toFloat()

        // 组合动画
        val animationSet = AnimationSet(false).apply {
            interpolator = DecelerateInterpolator()
            // A duration set on the set is pushed down to every child tween when the set is
            // initialized.
            this.duration = duration
        }

        // 缩放动画
        val scaleAnimation = ScaleAnimation(
            1f, scaleX, 1f, scaleY,
            Animation.ABSOLUTE, startPos.positionX.toFloat(),
            Animation.ABSOLUTE, startPos.positionY.toFloat()
        ).apply {
            // fillAfter keeps the final transform drawn after the tween ends, until clearAnimation
            // removes it.
            fillAfter = true
        }
        animationSet.addAnimation(scaleAnimation)

        // 位移动画
        val translateAnimation = TranslateAnimation(
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, deltaX,
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, deltaY
        ).apply {
            fillAfter = true
        }
        animationSet.addAnimation(translateAnimation)

        // 透明度动画
        val alphaAnimation = AlphaAnimation(1f, 0f).apply {
            fillAfter = true
        }
        animationSet.addAnimation(alphaAnimation)

        // The end listener is where the drawn-only state is replaced by real view properties.
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Translation is set to the start offset when the tween begins, so the tween's
                // zero point is the start position.
                view.translationX = startPos.positionX.toFloat()
                view.translationY = startPos.positionY.toFloat()
            }

            override fun onAnimationEnd(animation: Animation) {
                // clearAnimation drops the held transform first, then the view is hidden before
                // its real translation jumps to the end, so the jump is never drawn.
                view.clearAnimation()
                view.visibility = View.INVISIBLE
                view.translationX = endPosition.positionX.toFloat()
                view.translationY = endPosition.positionY.toFloat()

                callback?.invoke()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        // 启动动画
        view.startAnimation(animationSet)
    }

    /**
     * Uses the same interpolation as entranceMoveFade but fades out: alpha runs from 1 down to 0
     * while x, y, width and height move from the start state to the end state, and the view ends
     * INVISIBLE.
     */
    fun exeuntMoveFade(
        view: View,
        startPosition: FloatingPosition?,
        endPosition: FloatingPosition,
        duration: Long,
        callback: (() -> Unit)?
    ){
        val startPos = startPosition ?: FloatingPosition(
            view.x.toInt(), view.y.toInt(), view.width, view.height
        )
        view.translationX = startPos.positionX.toFloat()
        view.translationY = startPos.positionY.toFloat()
        view.alpha = 1f
        // 确保可见
        view.visibility = View.VISIBLE

        // 设置初始布局参数
        val layoutParams = view.layoutParams
        layoutParams.width = startPos.sizeX
        layoutParams.height = startPos.sizeY
        view.layoutParams = layoutParams
        view.requestLayout()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        // DecelerateInterpolator starts fast and slows down, so most of the movement and fading
        // happens early.
        animator.interpolator = DecelerateInterpolator()

        animator.addUpdateListener { valueAnimator ->
            val progress = valueAnimator.animatedValue as Float

            // 计算当前位置（从初始位置到最终位置）
            val currentX = startPos.positionX + ((endPosition.positionX - startPos.positionX) * progress).toInt()
            // With start y 500, end y 100 and progress 0.5, (100 - 500) * 0.5 = -200, so y is 300.
            val currentY = startPos.positionY + ((endPosition.positionY - startPos.positionY) * progress).toInt()
            val currentWidth = startPos.sizeX + ((endPosition.sizeX - startPos.sizeX) * progress).toInt()
            val currentHeight = startPos.sizeY + ((endPosition.sizeY - startPos.sizeY) * progress).toInt()

            // 更新位置和尺寸
            view.x = currentX.toFloat()
            view.y = currentY.toFloat()
            // Alpha is the complement of progress, so progress 0.25 leaves alpha 0.75.
            view.alpha = 1f - progress // 从1渐变到0

            // 更新布局参数
            val currentLayoutParams = view.layoutParams
            currentLayoutParams.width = currentWidth
            currentLayoutParams.height = currentHeight
            view.layoutParams = currentLayoutParams
            view.requestLayout()
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                view.alpha = 0f // 确保完全透明
                // INVISIBLE after alpha 0 means the hidden view no longer receives touches but
                // keeps its layout space.
                view.visibility = View.INVISIBLE
                callback?.invoke()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animator.start()
    }

    /**
     * Slides the view from the start offset to the end offset by animating translationX and
     * translationY together; the size is set to the start size once and is not animated.
     */
    fun moveSampleMove(
        view: View,
        startPosition: FloatingPosition?,
        endPosition: FloatingPosition,
        effectiveDuration: Long,
        callback: (() -> Unit)?
    ) {
        // 保存初始位置信息
        val startPos = startPosition ?: FloatingPosition(view.x.toInt(), view.y.toInt(), view.width, view.height)

        view.translationX = startPos.positionX.toFloat()
        view.translationY = startPos.positionY.toFloat()
        val layoutParams = view.layoutParams
        layoutParams.width = startPos.sizeX
        layoutParams.height = startPos.sizeY
        view.layoutParams = layoutParams
        view.requestLayout()

        // Both axes share the same duration and interpolator, so the view travels along a straight
        // line.
        val animatorX = ObjectAnimator.ofFloat(
            view,
            "translationX",
            startPos.positionX.toFloat(),
            endPosition.positionX.toFloat()
        )

        val animatorY = ObjectAnimator.ofFloat(
            view,
            "translationY",
            startPos.positionY.toFloat(),
            endPosition.positionY.toFloat()
        )

        val animatorAlpha = ObjectAnimator.ofFloat(
            view,
            "alpha",
            1.0f,
            1.0f
        )

        animatorX.duration = effectiveDuration
        animatorY.duration = effectiveDuration
        animatorAlpha.duration = effectiveDuration
        // AccelerateDecelerateInterpolator eases in and out, so the motion is slow at both ends.
        animatorX.interpolator = AccelerateDecelerateInterpolator()
        animatorY.interpolator = AccelerateDecelerateInterpolator()
        animatorAlpha.interpolator = AccelerateDecelerateInterpolator()

        val animatorSet = AnimatorSet()

        // playTogether starts all three animators at the same moment.
        animatorSet.playTogether(animatorX, animatorY, animatorAlpha)
        animatorSet.start()

        // The set's end listener fires once, after all of its children finish.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                callback?.invoke()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * 从初始状态变换为目标状态
     */
    fun moveZoom(
        view: View,
        startPosition: FloatingPosition?,
        endPosition: FloatingPosition,
        effectiveDuration: Long,
        callback: (() -> Unit)?
    ) {
        // 保存初始位置信息
        val startPos = startPosition ?: FloatingPosition(view.x.toInt(), view.y.toInt(), view.width, view.height)

        // 设置初始位置
        view.translationX = startPos.positionX.toFloat()
        view.translationY = startPos.positionY.toFloat()
        val layoutParams = view.layoutParams
        layoutParams.width = startPos.sizeX
        layoutParams.height = startPos.sizeY
        view.layoutParams = layoutParams
        view.requestLayout()

        // 创建动画
        val animator = ValueAnimator.ofFloat(0f, 1f)
        // Moves and resizes the view together from one progress value, using the same
        // interpolation as entranceMoveFade but without touching alpha or visibility.
        animator.duration = effectiveDuration
        animator.interpolator = AccelerateDecelerateInterpolator()

        // 更新动画函数
        animator.addUpdateListener { valueAnimator ->
            val progress = valueAnimator.animatedValue as Float

            // 计算当前位置和尺寸（从初始位置到最终位置）
            val currentX = startPos.positionX + ((endPosition.positionX - startPos.positionX) * progress).toInt()
            // For y from 0 to 100, progress 0.333 gives 33.3, which truncates to 33.
            val currentY = startPos.positionY + ((endPosition.positionY - startPos.positionY) * progress).toInt()
            val currentWidth = startPos.sizeX + ((endPosition.sizeX - startPos.sizeX) * progress).toInt()
            val currentHeight = startPos.sizeY + ((endPosition.sizeY - startPos.sizeY) * progress).toInt()

            // 更新位置和尺寸
            view.x = currentX.toFloat()
            view.y = currentY.toFloat()

            // 更新布局参数
            val currentLayoutParams = view.layoutParams
            currentLayoutParams.width = currentWidth
            currentLayoutParams.height = currentHeight
            // Assigning the params on every frame re-lays out the view, so its size follows
            // progress.
            view.layoutParams = currentLayoutParams
            view.requestLayout()
        }

        // 添加动画结束监听器
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                callback?.invoke()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // 启动动画
        animator.start()
    }

    fun moveMacosStyle(
        view: View,
        startPosition: FloatingPosition?,
        endPosition: FloatingPosition,
        effectiveDuration: Long,
        callback: (() -> Unit)?
    ){
        // 保存初始位置信息
        val startPos = startPosition ?: FloatingPosition(view.x.toInt(), view.y.toInt(), view.width, view.height)

        val leftCenter = Point(startPos.positionX, startPos.positionY + startPos.sizeY / 2)
        val topMiddle = Point(startPos.positionX + startPos.sizeX / 2, startPos.positionY)
        val rightCenter = Point(startPos.positionX + startPos.sizeX, startPos.positionY + startPos.sizeY / 2)
        val bottomMiddle = Point(startPos.positionX + startPos.sizeX / 2, startPos.positionY + startPos.sizeY)

        val endY = endPosition.positionY - endPosition.sizeY

        val endPoint = Point(endPosition.positionX, endY)

        val distances = listOf(
            distance(leftCenter, endPoint),
            distance(topMiddle, endPoint),
            distance(rightCenter, endPoint),
            distance(bottomMiddle, endPoint)
        )

        val nearestIndex = distances.indexOf(distances.minOrNull())
    }

    /**
     * Resizes the view to endPosition's size while keeping point p, given in parent coordinates,
     * at the same place inside the view.
     */
    fun onlyChangeSize(
        view: View,
        p: Point,
        endPosition: FloatingPosition,
        duration: Long,
        callback: (() -> Unit)?
    ){
        // 保存初始位置信息
        val initialWidth = view.width
        // The start values come from the view's current measured size and its x and y, not from a
        // FloatingPosition.
        val initialHeight = view.height
        val initialX = view.x
        val initialY = view.y

        val finalWidth = endPosition.sizeX
        val finalHeight = endPosition.sizeY

        // 计算固定点在View内的相对位置(0-1)
        val fixedPointRatioX = (p.x - initialX) / initialWidth.toFloat()
        // The ratio places p inside the view as a fraction of its size: x 100, width 200 and p.x
        // 150 give 0.25.
        val fixedPointRatioY = (p.y - initialY) / initialHeight.toFloat()

        // 创建动画
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        animator.interpolator = AccelerateDecelerateInterpolator()

        animator.addUpdateListener { valueAnimator ->
            val progress = valueAnimator.animatedValue as Float

            // 计算当前尺寸
            val currentWidth = initialWidth + (finalWidth - initialWidth) * progress
            // Size is interpolated as Float and truncated only when written into layoutParams.
            val currentHeight = initialHeight + (finalHeight - initialHeight) * progress

            // 计算新位置：确保固定点(p)在动画过程中保持不变
            val newX = p.x - (fixedPointRatioX * currentWidth)
            // Keeping the ratio fixed pins p: at width 400 in the example above, x becomes 150 -
            // 0.25 * 400 = 50, so p is still a quarter of the way across.
            val newY = p.y - (fixedPointRatioY * currentHeight)

            // 更新View的布局参数
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = currentWidth.toInt()
            layoutParams.height = currentHeight.toInt()
            // The cast requires MarginLayoutParams, and the setter schedules the re-layout for the
            // new size.
            view.layoutParams = layoutParams

            // 更新View的位置
            view.x = newX
            // Size and position are both written in one update callback, so the next draw shows
            // them together.
            view.y = newY
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // The callback runs once the resize animation ends.
            override fun onAnimationEnd(animation: Animator) {
                callback?.invoke()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animator.start()
    }

    fun entranceMacosStyle(
        view: View,
        startPosition: FloatingPosition?,
        endPosition: FloatingPosition,
        duration: Long,
        callback: (() -> Unit)?
    ){

    }

    fun exeuntMacosStyle(
        view: View,
        startPosition: FloatingPosition?,
        endPosition: FloatingPosition,
        du: Long,
        callback: (() -> Unit)?
    ){

    }
}
