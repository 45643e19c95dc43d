/*
 * Edits seven threshold fields held as one-decimal text, filled from PenManagerKit's current touch
 * range when the dialog is created; every check and store reads them back through value(). A field
 * can also be rewritten by a reset (from a fresh TouchRange), by a swipe handled in
 * ThresholdSwipeGestureListener, or by a detection run, which keeps the smallest and largest touch
 * major seen on the input area until the last finger lifts. checkThreshold recolours the fields
 * and gates every store. applyRange then pushes one pen type's band to PenManagerKit and copies
 * back any eraser value that was raised there.
 */
package com.obnetec.whiteboard.ui.windows

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.ktx.setLangString
import com.obnetec.umind.mvvm.common.PenType
import com.obnetec.umind.mvvm.common.TouchRange
import com.obnetec.umind.mvvm.vm.PenManagerKit
import com.obnetec.whiteboard.databinding.DialogThresholdSettingBinding
import java.util.Locale

/**
 * Pen-threshold settings: the touch sizes that tell the fine pen, the thick pen, a finger and the
 * eraser (palm) apart. Each range can be typed, swiped (left and right change it by a tenth), or
 * measured: after "detection" the next touches on the input area give the range's minimum and
 * maximum. Confirm stores the ranges through PenManagerKit.
 */
class ThresholdSettingDialog(context: Context) : Dialog(context) {

    /**
     * Public and inflated when the dialog is constructed; onCreate only sets it as the content
     * view.
     */
    val binding: DialogThresholdSettingBinding = DialogThresholdSettingBinding.inflate(layoutInflater)

    /**
     * The range the touch input area is measuring, or null when no detection runs.
     */
    private var detecting: PenType? = null
    /**
     * Start at the widest values so the first sample sets both: any size is below MAX_VALUE, and
     * any non-negative one is at least 0.
     */
    private var detectMin = Float.MAX_VALUE
    private var detectMax = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        setListener()
    }

    private fun initView() {
        binding.threshold.setLangString("custom_threshold")
        binding.tip.setLangString("reset_tip")
        // The fields start from the live range rather than from defaults, and checkThreshold then
        // colours any band that is already inconsistent.
        val range = PenManagerKit.penManager.touchRange
        setValues(range)
        checkThreshold()
    }

    private fun setValues(range: TouchRange) {
        binding.finePenThresholdMin.setText(format(range.baseMinFinePenRange))
        binding.finePenThresholdMax.setText(format(range.baseMaxFinePenRange))
        binding.thickPenThresholdMin.setText(format(range.baseMinThickPenRange))
        binding.thickPenThresholdMax.setText(format(range.baseMaxThickPenRange))
        binding.fingerThresholdMin.setText(format(range.baseMinFingerRange))
        binding.fingerThresholdMax.setText(format(range.baseMaxFingerRange))
        binding.eraserThresholdMin.setText(format(range.eraserRange))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setListener() {
        listOf(
            binding.finePenThresholdMin, binding.finePenThresholdMax,
            binding.thickPenThresholdMin, binding.thickPenThresholdMax,
            binding.fingerThresholdMin, binding.fingerThresholdMax,
            binding.eraserThresholdMin
        ).forEach { editText ->
            val detector = GestureDetector(context, ThresholdSwipeGestureListener(editText, 10f, this))
            // Returns whatever the detector returns. When the detector does not consume the event,
            // the EditText handles it as usual, so typing and cursor taps still work.
            editText.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
        }

        binding.btnFineDetection.setOnClickListener { startDetection(PenType.TYPE_FINE) }
        binding.btnThickDetection.setOnClickListener { startDetection(PenType.TYPE_THICK) }
        binding.btnFingerDetection.setOnClickListener { startDetection(PenType.TYPE_FINGER) }
        binding.btnEraserDetection.setOnClickListener { startDetection(PenType.TYPE_ERASER) }

        // Created once; its constructor values are the defaults each reset copies in. A reset only
        // edits text, and nothing is stored until a confirm.
        val defaults = TouchRange()
        binding.btnFineReset.setOnClickListener {
            binding.finePenThresholdMin.setText(format(defaults.baseMinFinePenRange))
            binding.finePenThresholdMax.setText(format(defaults.baseMaxFinePenRange))
            checkThreshold()
        }
        binding.btnThickReset.setOnClickListener {
            binding.thickPenThresholdMin.setText(format(defaults.baseMinThickPenRange))
            binding.thickPenThresholdMax.setText(format(defaults.baseMaxThickPenRange))
            checkThreshold()
        }
        binding.btnFingerReset.setOnClickListener {
            binding.fingerThresholdMin.setText(format(defaults.baseMinFingerRange))
            binding.fingerThresholdMax.setText(format(defaults.baseMaxFingerRange))
            checkThreshold()
        }
        binding.btnEraserReset.setOnClickListener {
            binding.eraserThresholdMin.setText(format(defaults.eraserRange))
            checkThreshold()
        }

        binding.btnFineConfirm.setOnClickListener { applyRange(PenType.TYPE_FINE) }
        binding.btnThickConfirm.setOnClickListener { applyRange(PenType.TYPE_THICK) }
        binding.btnFingerConfirm.setOnClickListener { applyRange(PenType.TYPE_FINGER) }
        binding.btnEraserConfirm.setOnClickListener { applyRange(PenType.TYPE_ERASER) }

        // onDetectTouch returns false when no detection runs, so touches then fall through to the
        // view itself.
        binding.touchInput.setOnTouchListener { _, event -> onDetectTouch(event) }

        binding.confirm.setOnClickListener { onConfirm() }
        binding.popThresholdConfirm.setOnClickListener { onConfirm() }
        binding.cancel.setOnClickListener { dismiss() }
        binding.popThresholdCancel.setOnClickListener { dismiss() }
    }

    /**
     * Clears the previous extremes so a new run does not mix with an earlier one.
     */
    private fun startDetection(penType: PenType) {
        detecting = penType
        detectMin = Float.MAX_VALUE
        detectMax = 0f
        binding.touchValue.text = ""
        binding.touchInputAbout.setLangString("start_identifying")
    }

    /**
     * Every point of every touch counts, so a stroke written with the pen gives its whole spread.
     */
    private fun onDetectTouch(event: MotionEvent): Boolean {
        val penType = detecting ?: return false
        // Reads the current sample of each pointer that is down, not the batched history. E.g. two
        // pointers at 3.2 and 4.8, then a later move at 4.1, leave min 3.2 and max 4.8.
        for (i in 0 until event.pointerCount) {
            val major = event.getTouchMajor(i)
            detectMin = minOf(detectMin, major)
            detectMax = maxOf(detectMax, major)
        }
        // Live feedback showing only pointer 0's current size.
        binding.touchValue.text = format(event.touchMajor)
        // ACTION_UP comes only when the last pointer lifts, so a multi-finger touch is measured as
        // one run.
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val (minView, maxView) = fields(penType)
            if (penType == PenType.TYPE_ERASER) {
                // The eraser threshold is a single lower bound: the smallest palm touch seen.
                minView.setText(format(detectMin))
            } else {
                minView.setText(format(detectMin))
                maxView?.setText(format(detectMax))
            }
            // Ends the run; later touches are ignored until another detection button is pressed.
            detecting = null
            binding.touchInputAbout.setLangString("identification_is_complete")
            checkThreshold()
        }
        return true
    }

    private fun fields(penType: PenType): Pair<EditText, EditText?> = when (penType) {
        PenType.TYPE_FINE -> binding.finePenThresholdMin to binding.finePenThresholdMax
        PenType.TYPE_THICK -> binding.thickPenThresholdMin to binding.thickPenThresholdMax
        PenType.TYPE_FINGER -> binding.fingerThresholdMin to binding.fingerThresholdMax
        PenType.TYPE_ERASER -> binding.eraserThresholdMin to null
    }

    /**
     * Empty or non-numeric text reads as 0, so a cleared field takes part in the checks as 0.0.
     */
    private fun value(editText: EditText?): Float = editText?.text?.toString()?.toFloatOrNull() ?: 0f

    /**
     * Marks every range whose minimum lies above its maximum, and a thick range or eraser value
     * below the fine maximum, in red. Returns true when all ranges are usable.
     */
    fun checkThreshold(): Boolean {
        // E.g. fine 1.0 to 3.0, thick 2.5 to 6.0 and eraser 6.0: fine and thick pass, but eraserOk
        // fails because the eraser must lie strictly above the thick maximum, so only the eraser
        // field turns red.
        val fineOk = value(binding.finePenThresholdMin) <= value(binding.finePenThresholdMax)
        val thickOk = value(binding.thickPenThresholdMin) <= value(binding.thickPenThresholdMax) &&
            value(binding.thickPenThresholdMax) >= value(binding.finePenThresholdMax)
        val fingerOk = value(binding.fingerThresholdMin) <= value(binding.fingerThresholdMax)
        val eraserOk = value(binding.eraserThresholdMin) > value(binding.thickPenThresholdMax)
        mark(binding.finePenThresholdMin, binding.finePenThresholdMax, ok = fineOk)
        mark(binding.thickPenThresholdMin, binding.thickPenThresholdMax, ok = thickOk)
        mark(binding.fingerThresholdMin, binding.fingerThresholdMax, ok = fingerOk)
        mark(binding.eraserThresholdMin, ok = eraserOk)
        return fineOk && thickOk && fingerOk && eraserOk
    }

    private fun mark(vararg views: EditText, ok: Boolean) {
        views.forEach { it.setTextColor(if (ok) Color.BLACK else Color.RED) }
    }

    private fun applyRange(penType: PenType) {
        // Nothing is stored if any band is inconsistent, even a band other than penType's; the
        // toast shows the tip text.
        if (!checkThreshold()) {
            ToastUtils.showShort(binding.tip.text)
            return
        }
        val (minView, maxView) = fields(penType)
        when (penType) {
            PenType.TYPE_FINGER -> {
                // upDateTouchRange leaves the finger band alone, so it is written here and saved.
                PenManagerKit.penManager.touchRange.baseMinFingerRange = value(minView)
                PenManagerKit.penManager.touchRange.baseMaxFingerRange = value(maxView)
                PenManagerKit.savePenState()
            }
            // The eraser has a single value, passed as both bounds.
            PenType.TYPE_ERASER -> PenManagerKit.upDateTouchRange(value(minView), value(minView), penType)
            else -> PenManagerKit.upDateTouchRange(value(minView), value(maxView), penType)
        }
        // The stored eraser value may have been raised above the thick range.
        val storedEraser = PenManagerKit.penManager.touchRange.eraserRange
        if (storedEraser > value(binding.eraserThresholdMin)) {
            binding.eraserThresholdMin.setText(format(storedEraser))
        }
    }

    private fun onConfirm() {
        if (!checkThreshold()) {
            ToastUtils.showShort(binding.tip.text)
            return
        }
        // The eraser goes last because the earlier calls may have raised the eraser field to the
        // stored value, and that raised text is what it then stores.
        applyRange(PenType.TYPE_FINE)
        applyRange(PenType.TYPE_THICK)
        applyRange(PenType.TYPE_FINGER)
        applyRange(PenType.TYPE_ERASER)
        // Dismissed only after all four stores; a failed check above keeps the dialog open.
        dismiss()
    }

    fun showKeyboard(editText: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // An implicit request, which the input method may decline.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Locale.US keeps a dot as the decimal separator, which toFloatOrNull in value() parses; a
     * comma would read back as 0.
     */
    private fun format(value: Float) = String.format(Locale.US, "%.1f", value)
}
