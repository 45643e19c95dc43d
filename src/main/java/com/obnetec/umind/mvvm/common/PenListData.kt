/*
 * Holds the pen settings state. It keeps one PenInfoState for each pen size (fine, thick) and
 * category (default, maker, mask), plus four fixed pens, an AI pen and a touch range, along with
 * the current selection and feature switches. The current penCategory picks a shape id from
 * Constant.SHAP. changePenType compares the current type and category with a PenDataStatus to tell
 * whether the selection changed. Six drawing-mode flags are kept mutually exclusive by their
 * setters, while enableMaker and enableBackground stand apart.
 */
package com.obnetec.umind.mvvm.common

import com.obnetec.umind.constant.Constant
import com.obnetec.umind.mvvm.vm.PenDataStatus

/**
 * Every property is a var, so callers may mutate state directly; the exclusive-mode rule only
 * holds when flags are set through the setEnable…Value methods.
 */
data class PenListData(
    var defFinePen: PenInfoState,
    var makerFinePen: PenInfoState,
    var maskFinePen: PenInfoState,

    var defThickPen: PenInfoState,
    var makerThickPen: PenInfoState,
    var maskThickPen: PenInfoState,
    var fixPen1: PenInfoState,
    var fixPen2: PenInfoState,
    var fixPen3: PenInfoState,
    var fixPen4: PenInfoState,
    var aiInfoPen: PenInfoState,
    var touchRange: TouchRange,

    var penType: PenType = PenType.TYPE_FINE,
    var penCategory: PenCategory = PenCategory.TYPE_DEF,
    var aiType: AiType = AiType.TYPE_AI_OCR,
    var enableMaker: Boolean = false,
    var enableBackground: Boolean = false,
    var enablePressure: Boolean = false,
    var enableShape: Boolean = false,
    var enableInputText: Boolean = false,
    var enableAutoDraw: Boolean = false,
    var enableSmear: Boolean = false,
    var enableHigh: Boolean = false
) {
    fun isOcr(): Boolean {
        return aiType == AiType.TYPE_AI_OCR
    }

    // Shape type id for the current pen category
    fun getShapeType(): Int =
        when (penCategory) {
            PenCategory.TYPE_DEF -> Constant.SHAP.CURV
            PenCategory.TYPE_MAKER -> Constant.SHAP.MARKER
            PenCategory.TYPE_MASK -> Constant.SHAP.MASK
            PenCategory.TYPE_AI -> Constant.SHAP.PEN_AI
        }

    /**
     * True if either category or type differs; e.g. current THICK/DEF against a status of
     * THICK/MASK gives true, while an identical pair gives false.
     */
    fun changePenType(penDataStatus: PenDataStatus) =
        penDataStatus.penCategory != penCategory || penDataStatus.penType != penType

    // Enabling one drawing mode switches the other modes off
    fun setEnablePressureValue(enable: Boolean) {
        enablePressure = enable
        // Passing false only clears this one flag and leaves the other modes as they were, so
        // turning a mode off never turns another on.
        if (enable) {
            enableSmear = false
            enableHigh = false
            enableShape = false
            enableAutoDraw = false
            enableInputText = false
        }
    }

    fun setEnableShapeValue(enable: Boolean) {
        enableShape = enable
        if (enable) {
            enableSmear = false
            enableHigh = false
            enablePressure = false
            enableAutoDraw = false
            enableInputText = false
        }
    }

    fun setEnableAutoDrawValue(enable: Boolean) {
        enableAutoDraw = enable
        if (enable) {
            enableSmear = false
            enableHigh = false
            enablePressure = false
            enableShape = false
            enableInputText = false
        }
    }
    fun setEnableInputTextValue(enable: Boolean) {
        enableInputText = enable
        if (enable) {
            enableSmear = false
            enableHigh = false
            enablePressure = false
            enableAutoDraw = false
            enableShape = false
        }
    }
    fun setEnableHighValue(enable: Boolean) {
        enableHigh = enable
        if (enable) {
            enableSmear = false
            enableShape = false
            enablePressure = false
            enableAutoDraw = false
            enableInputText = false
        }
    }
    /**
     * Smear follows the same rule; none of these setters touch enableMaker, enableBackground or
     * the pen fields.
     */
    fun setEnableSmearValue(enable: Boolean) {
        enableSmear = enable
        if (enable) {
            enableShape = false
            enableHigh = false
            enablePressure = false
            enableAutoDraw = false
            enableInputText = false
        }
    }
}
