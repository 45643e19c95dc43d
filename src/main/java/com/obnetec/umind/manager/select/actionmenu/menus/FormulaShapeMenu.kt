/*
 * Builds the popup action menu for formula shapes by wiring each button of its layout binding to
 * an action when setListener receives the PopupWindow. Delete, copy, top, color and AI go to the
 * shared handlers of BaseShapeActionMenuView. The formula buttons read the FormulaInfo of the
 * current selection through getFormulaInfo, change it and hand it back to selectorShapeManager.
 * The calculator button sends the current text to an external calculator app, and the OCR button
 * opens the formula URL of the first selected shape.
 */
package com.obnetec.umind.manager.select.actionmenu.menus

import android.content.Intent
import android.widget.PopupWindow
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.databinding.LayoutBaseFormulaShapeActionMenuBinding
import com.obnetec.umind.ktx.setThrottleClickListener
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.manager.select.actionmenu.FormulaInfo
import com.obnetec.umind.manager.select.isFormulaShape
import com.obnetec.umind.shape.FormulaShape
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

data class FormulaShapeMenu(
    override val selectorShapeManager: SelectorShapeManager,
    val binding: LayoutBaseFormulaShapeActionMenuBinding,
    override val width: Int,
    override val height: Int,
) : BaseShapeActionMenuView(selectorShapeManager, binding.root, width, height) {
    override fun setListener(popupWindow: PopupWindow) {
        binding.btnDel.setOnClickListener {
            onClickDelete(popupWindow)
        }
        binding.btnCopy.setThrottleClickListener {
            onClickCopy()
        }
        binding.btnTop.setOnClickListener {
            onTop()
        }
        binding.btnColor.setOnClickListener {
            onShowColorPalette(binding.btnColor) {
                // The palette's chosen color is set on every FormulaInfo in the selection,
                // changing those objects in place before the whole list goes to onChangeFormula.
                val color = it
                getFormulaInfo { list ->
                    for (formulaInfo in list) {
                        formulaInfo.color = color
                    }
                    selectorShapeManager.onChangeFormula(list)
                }
            }
        }
        binding.btnFontEdit.setOnClickListener {
            selectorShapeManager.onShowEditText { changeText ->
                getFormulaInfo { formulaInfoList ->
                    val info = formulaInfoList.first()
                    // Only the first selected formula takes the edited text and is sent on.
                    info.formula = changeText
                    selectorShapeManager.onChangeFormula(listOf(info))
                }
            }
        }
        binding.btnCalc.setOnClickListener {
            // Takes the first package in this list that AppUtils reports as installed; null means
            // none is installed and leads to the install toast below.
            val packageName = arrayOf(
                "com.dorrivan.calculator.v982",
                "com.dorrivan.calculator.v3588",
                "com.dorrivan.calculator.v311d2",
                "com.dorrivan.calculator.v100",
                "com.dorrivan.calculator.v3576"
            ).firstOrNull {
                AppUtils.isAppInstalled(it)
            }
            if (packageName != null) {
                try {
                    Intent().apply {
                        this.setClassName(
                            packageName,
                            "com.dorrivan.ucalculator.UCalActivity"
                        )
                        putExtra("formulation", selectorShapeManager.getCurrText())
                        // NEW_TASK lets the activity start from a context that is not an Activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }.let {
                        ActivityUtils.startActivity(it)
                    }
                } catch (exp: Exception) {
                    ToastUtils.showShort("Is the calculator installed or not?")
                    exp.printStackTrace()
                }
            } else {
                ToastUtils.showShort("Please install the calculator from the App Store first.")
            }
        }
        binding.btnFormulaOcr.setOnClickListener {
            createFormulaGraph()
        }
        binding.btnExpand.setOnClickListener {
            getFormulaInfo {
                // Only the first formula is expanded or simplified, even when several are
                // selected.
                val info = it.first()
                selectorShapeManager.onExpandOrSimplify(listOf(info))
            }
        }
        binding.btnAi.setOnClickListener { onAiOption(binding.btnAi) }
    }

    /**
     * Passes the FormulaInfo of each selected FormulaShape to the callback; if the selection fails
     * isFormulaShape, the callback is never called and the button does nothing. Shapes that are
     * not FormulaShape, or whose formula is null, are dropped by mapNotNull.
     */
    private fun getFormulaInfo(onFormulaInfo: (List<FormulaInfo>) -> Unit) {
        if (selectorShapeManager.pageShapeSelectedList.isFormulaShape()) {
            onFormulaInfo(selectorShapeManager.pageShapeSelectedList.mapNotNull {
                val formulaShape = it as? FormulaShape
                formulaShape?.formula
            })
        }
    }

    private fun createFormulaGraph() {
        // Does nothing unless the first selected shape is a FormulaShape; openFormulaUrl runs in a
        // new coroutine on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            (selectorShapeManager.pageShapeSelectedList.firstOrNull() as? FormulaShape)?.openFormulaUrl()
        }
    }
}
