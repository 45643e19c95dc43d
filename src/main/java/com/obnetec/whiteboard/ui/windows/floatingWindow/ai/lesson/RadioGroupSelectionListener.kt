/*
 * Turns a FlexboxRadioGroup check change into a string. It finds the checked RadioButton by its id
 * and passes the button's label text to the setter, for example one of the LessonViewModel setter
 * classes.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.widget.RadioButton

import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.view.FlexboxRadioGroup

public class RadioGroupSelectionListener(private val setter: (String) -> Unit): FlexboxRadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: FlexboxRadioGroup, checkedId: Int) {
        val selected = group.findViewById<RadioButton>(checkedId)
        // If the group has no RadioButton with that id, the setter is not called.
        selected ?:return
        setter(selected.text.toString())
    }
}
