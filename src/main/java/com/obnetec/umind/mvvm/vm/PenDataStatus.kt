/*
 * Holds a pen's settings: colours, opacity, stroke size, category and eight mode flags. Through
 * the setEnable...Value methods the modes are mutually exclusive: turning one on clears the other
 * seven, while turning one off touches nothing else. restoreDefPen clears every flag and resets
 * the category, after which isDefPen is true. Colour reads and writes go through targetColor and
 * setTargetColor, which choose color or thickColor by penType.
 */
package com.obnetec.umind.mvvm.vm

import com.obnetec.umind.R
import com.obnetec.umind.mvvm.common.PenCategory
import com.obnetec.umind.mvvm.common.PenType

/**
 * 笔的一些属性
 */
data class PenDataStatus(
    var color: Int = R.color.pen_8,
     var alphe: Float = 255f,

    /**
     * 笔迹大小
     */
    var size: Float = 3f,

    var thickColor: Int = R.color.pen_5,

    var penCategory: PenCategory = PenCategory.TYPE_DEF,

    /**
     * 笔锋模式
     * */
    var penType: PenType = PenType.TYPE_FINE,

    /**
     * 营光笔是否打开
     */
    var enableMaker: Boolean = false,

    /**
     * 背景模式是否打开
     */
    var enableBackground: Boolean = false,

    /**
     * 压力模式是否打开
     * */
    var enablePressure: Boolean = false,

    /**
     * 形状模式打开
     * */
    var enableShape: Boolean = false,

    /**
     * 文本模式是否打开
     */
    var enableInputText: Boolean = false,

    /**
     * 涂抹模式是否打开
     */
    var enableSmear: Boolean = false,

    /**
     * 自动绘图模式是否打开
     */
    var enableAutoDraw: Boolean = false,

    /**
     * 绘图模式
     */
    var enableHigh: Boolean = false,
) {
    val isFine get() = penType == PenType.TYPE_FINE
    val isThick get() = penType == PenType.TYPE_THICK

    val isDefPen: Boolean
        get() {
            // True only when all eight mode flags are off; penCategory and penType are not
            // checked.
            return !enableMaker && !enableBackground && !enableShape && !enableSmear && !enableHigh && enableInputText.not() && !enableAutoDraw && !enablePressure
        }

    /**
     * 是否有模式没有关闭
     */
    val hasRestoreDefPen: Boolean
        get() {
            // Unlike isDefPen, this ignores maker, background and pressure, so a pen with only
            // pressure on reports false here.
            return enableShape || enableSmear || enableHigh || enableAutoDraw || enableInputText
        }

    /**
     * Any penType other than TYPE_FINE reads thickColor, matching the branch in setTargetColor.
     */
    val targetColor get() = if (penType == PenType.TYPE_FINE) color else thickColor

    /** Sets the colour targetColor reads: color for TYPE_FINE, thickColor otherwise. */
    fun setTargetColor(color: Int) {
        if (isFine) this.color = color else thickColor = color
    }

    val showSelectRange: Boolean
        get() = when (penCategory) {
            // Only these three categories show the range selector; any other category yields
            // false.
            PenCategory.TYPE_DEF,
            PenCategory.TYPE_MASK,
            PenCategory.TYPE_MAKER -> true

            else -> false
        }

    /**
     * Colours, alphe, size and penType keep their values; only the category and the mode flags are
     * reset.
     */
    fun restoreDefPen() {
        penCategory = PenCategory.TYPE_DEF
        enableMaker = false
        enableBackground = false
        enablePressure = false
        enableShape = false
        enableInputText = false
        enableSmear = false
        enableAutoDraw = false
        enableHigh = false
    }

    /**
     * Maps alphe from the 0 to 255 scale to a percent: 127.5 gives 50, the default 255 gives 100,
     * and toInt truncates, so 49.8 becomes 49.
     */
    fun getAlphePercent() = ((alphe / 255f) * 100).toInt()

    /**
     * Disabling clears only this flag; enabling also clears the other seven modes, a pattern every
     * setEnable...Value method below repeats for its own flag.
     */
    fun setEnablePressureValue(enable: Boolean) {
        this.enablePressure = enable
        if (enable) {
            enableSmear = false
            this.enableHigh = false
            this.enableShape = false
            enableAutoDraw = false
            enableInputText = false
            this.enableMaker = false
            this.enableBackground = false
        }
    }

    fun setEnableShapeValue(enable: Boolean) {
        enableShape = enable
        if (enable) {
            enableSmear = false
            this.enableHigh = false
            this.enablePressure = false
            this.enableAutoDraw = false
            enableInputText = false
            this.enableMaker = false
            this.enableBackground = false
        }
    }

    fun setEnableAutoDrawValue(enable: Boolean) {
        enableAutoDraw = enable

        if (enable) {
            enableSmear = false
            this.enableHigh = false
            this.enablePressure = false
            this.enableShape = false
            enableInputText = false
            this.enableMaker = false
            this.enableBackground = false
        }
    }

    fun setEnableInputTextValue(enable: Boolean) {
        this.enableInputText = enable

        if (enable) {
            enableSmear = false
            this.enableHigh = false
            this.enablePressure = false
            this.enableAutoDraw = false
            enableShape = false
            this.enableMaker = false
            this.enableBackground = false
        }
    }

    fun setEnableHighValue(enable: Boolean) {
        this.enableHigh = enable

        if (enable) {
            enableSmear = false
            this.enableShape = false
            this.enablePressure = false
            this.enableAutoDraw = false
            this.enableInputText = false
            this.enableMaker = false
            this.enableBackground = false
        }
    }

    /**
     * Enabling smear leaves penCategory untouched, so showSelectRange still follows the current
     * category.
     */
    fun setEnableSmearValue(enable: Boolean) {
        this.enableSmear = enable

        if (enable) {
            enableShape = false
            this.enableHigh = false
            this.enablePressure = false
            this.enableAutoDraw = false
            this.enableInputText = false
            this.enableMaker = false
            this.enableBackground = false
        }
    }

    fun setEnableMakerValue(enable: Boolean) {
        this.enableMaker = enable

        if (enable) {
            enableShape = false
            this.enableHigh = false
            this.enablePressure = false
            this.enableAutoDraw = false
            this.enableInputText = false
            this.enableSmear = false
            this.enableBackground = false
        }
    }

    /**
     * Enabling background also clears maker, so the two never stay on together when set through
     * these methods.
     */
    fun setEnableBackgroundValue(enable: Boolean) {
        this.enableBackground = enable

        if (enable) {
            enableShape = false
            this.enableHigh = false
            this.enablePressure = false
            this.enableAutoDraw = false
            this.enableInputText = false
            this.enableSmear = false
            this.enableMaker = false
        }
    }
}
