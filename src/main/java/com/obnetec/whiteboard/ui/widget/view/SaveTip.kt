/*
 * Shows a centred popup for saving: the user picks a file type, edits the file name and folder,
 * and toggles a show-in-folder flag; confirm then passes these to SaveCallback.onSave. The owner
 * sets option before calling show, which copies it into the views on every show, so earlier edits
 * are overwritten. A TextWatcher on the name keeps isInVaild current. Confirm is refused while
 * that flag is true, when no type is checked, or when the name is empty. The show-in-folder state
 * is stored as a Boolean in the showInDir view's tag, written by updateOption and flipped by
 * switchCheck.
 */
package com.obnetec.whiteboard.ui.widget.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.base.UFilePicker
import com.obnetec.umind.ktx.dp
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.LayoutSaveTipBinding
import com.dorrivan.lang.kit.LangKit

class SaveTip(private val context: Context, private val saveCallback: SaveCallback? = null) {
    private val binding: LayoutSaveTipBinding = LayoutSaveTipBinding.inflate(LayoutInflater.from(context))
    private val popupWindow: PopupWindow = PopupWindow(binding.root, 370.dp, 310.dp)
    var option: SaveTipOption? = null
    /**
     * Starts true, so confirm is refused until afterTextChanged has checked a non-empty name; the
     * setText in updateOption fires that check on each show.
     */
    private var isInVaild= true
    init {
        binding.apply {
            // Inflating without a parent leaves the root with no layout params, so the popup's
            // size is set on it here.
            binding.root.layoutParams = ViewGroup.LayoutParams(370.dp, 310.dp)
            binding.root.isFocusable = true
            popupWindow.apply {
                // Focusable lets the name field take keyboard input; with a background set and
                // outside touch on, a tap outside the popup dismisses it.
                isFocusable = true
                setBackgroundDrawable(ColorDrawable(context.resources.getColor(android.R.color.transparent)))
                isOutsideTouchable = true
                setTouchModal(false)
            }
        }
        initListener()
    }

    private fun initListener() {
        binding.confirm.setOnClickListener {
            if(isInVaild){
                ToastUtils.showShort(LangKit.getString("fileNameError"))
                return@setOnClickListener
            }
            // RadioGroup returns View.NO_ID when no type is checked. updateOption clears the check before
            // applying the types.
            val fileType = binding.fileTypes.checkedRadioButtonId
            if (fileType == View.NO_ID) {
                ToastUtils.showShort("Please select the file type")
                return@setOnClickListener
            }
            if (binding.fileName.text.toString().isEmpty()) {
                ToastUtils.showShort("Please enter the file name")
                return@setOnClickListener
            }
            saveCallback?.apply {
                // A checked id that matches none of the three buttons falls back to DZD.
                val saveType = when (fileType) {
                    binding.fileTypeDzd.id -> SaveType.DZD(isSelect = true, enable = true)
                    binding.fileTypePdf.id -> SaveType.PDF(isSelect = true, enable = true)
                    binding.fileTypePng.id -> SaveType.PNG(isSelect = true, enable = true)
                    else -> SaveType.DZD(isSelect = true, enable = true)
                }
                onSave(
                    saveType,
                    binding.fileName.text.toString(),
                    binding.fileDir.text.toString(),
                    binding.showInDir.tag as Boolean
                )
            }
            popupWindow.dismiss()
        }
        binding.cancel.setOnClickListener {
            saveCallback?.onCancel()
            popupWindow.dismiss()
        }
        binding.fileDirGroup.setOnClickListener {
            // 打开文件夹选择
            UFilePicker.startActForPickDir()
        }
        binding.showInDir.setOnClickListener {
            switchCheck()
        }
        binding.showInDirText.setOnClickListener {
            switchCheck()
        }
        binding.fileName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
               // Empty text returns early and leaves isInVaild as it was; confirm rejects an empty
               // name on its own check.
               if(s==null||s.toString().isEmpty()){
                   return
               }
                // For example, "report:v2" contains a colon, so the flag becomes true and the text
                // turns red; "report" sets it to false and restores the normal colour.
                isInVaild=containsInvalidChars(s.toString())
                if(isInVaild){
                    binding.fileName.setTextColor(android.graphics.Color.RED)
                }else{
                    binding.fileName.setTextColor(ContextCompat.getColor(context, R.color.text_color_style))
                }
            }
        })
    }

    /**
     * Applies one SaveType to its radio button: isSelect sets the check, and enable sets
     * clickability and colour. A disabled DZD stays visible in grey, while a disabled PDF or PNG
     * is also set to GONE. For example, PDF(enable = false) removes that button from the group's
     * layout.
     */
    private fun setStatus(saveType: SaveType) {
        when (saveType) {
            is SaveType.DZD -> {
                binding.fileTypeDzd.isChecked = saveType.isSelect
                binding.fileTypeDzd.isEnabled = saveType.enable
                if (!saveType.enable) {
                    binding.fileTypeDzd.setTextColor(android.graphics.Color.GRAY)
                } else {
                    binding.fileTypeDzd.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_color_style
                        )
                    )
                }
            }

            is SaveType.PDF -> {
                binding.fileTypePdf.isChecked = saveType.isSelect
                binding.fileTypePdf.isEnabled = saveType.enable
                if (!saveType.enable) {
                    binding.fileTypePdf.setTextColor(android.graphics.Color.GRAY)
                    binding.fileTypePdf.visibility = View.GONE
                } else {
                    binding.fileTypePdf.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_color_style
                        )
                    )
                    binding.fileTypePdf.visibility = View.VISIBLE
                }

            }

            is SaveType.PNG -> {
                binding.fileTypePng.isChecked = saveType.isSelect
                binding.fileTypePng.isEnabled = saveType.enable
                if (!saveType.enable) {
                    binding.fileTypePng.setTextColor(android.graphics.Color.GRAY)
                    binding.fileTypePng.visibility = View.GONE
                } else {
                    binding.fileTypePng.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_color_style
                        )
                    )
                    binding.fileTypePng.visibility = View.VISIBLE
                }
            }
        }
    }

     private fun updateOption(option: SaveTipOption) {
        option.title?.apply {
            binding.title.text = this
        }
        // Setting the text fires afterTextChanged, which re-evaluates isInVaild for the new name.
        binding.fileName.setText(option.fileName)
        // Using the name as the hint keeps it visible if the user clears the field.
        binding.fileName.hint = option.fileName
        binding.fileDir.text = option.fileDir
        // A button whose type is absent from option.types keeps the enabled and visibility state
        // an earlier show gave it; only the check is reset.
        binding.fileTypes.clearCheck()
        option.types.forEach {
            setStatus(it)
        }
        // A null showInDir counts as false.
        val showInDir = option.showInDir ?: false
        binding.showInDir.tag = showInDir
        binding.showInDir.setImageResource(if (showInDir) com.obnetec.umind.R.drawable.ic_cb_bg_apply_sel else com.obnetec.umind.R.drawable.ic_cb_bg_apply_def)
    }

    private fun switchCheck() {
        // Any tag other than false, including an unset one, switches to false.
        if (binding.showInDir.tag == false) {
            binding.showInDir.tag = true
            binding.showInDir.setImageResource(com.obnetec.umind.R.drawable.ic_cb_bg_apply_sel)
        } else {
            binding.showInDir.tag = false
            binding.showInDir.setImageResource(com.obnetec.umind.R.drawable.ic_cb_bg_apply_def)
        }
    }

    fun show() {
        option?.apply {
            updateOption(this)
        }
        popupWindow.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

    /**
     * Replaces only the folder text; the other fields keep their current values.
     */
    fun updateDir(path: String) {
        binding.fileDir.text = path
    }

    /**
     * Matches a backslash, slash, colon, asterisk, question mark, double quote, angle bracket,
     * pipe, or any Unicode "other" category character such as a control code. For example, "a*b"
     * returns true and "notes" returns false.
     */
    fun containsInvalidChars(input: String): Boolean {
        val invalidCharPattern = Regex("[\\\\/:*?\"<>|\\p{C}]")
        return invalidCharPattern.containsMatchIn(input)
    }
}
