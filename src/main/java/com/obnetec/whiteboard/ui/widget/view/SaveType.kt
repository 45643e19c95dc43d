package com.obnetec.whiteboard.ui.widget.view

/**
 * 文件类型
 * isSelect 是否默认选中
 * enable 是否可编辑如果不可编辑那么该文件类型就不支持选择
 */
sealed class SaveType {
    data class DZD(val isSelect: Boolean = false, val enable: Boolean = true) : SaveType()
    data class PDF(val isSelect: Boolean = false, val enable: Boolean = true) : SaveType()
    data class PNG(val isSelect: Boolean = false, val enable: Boolean = true) : SaveType()

    /**
     * Every call appends to one shared list; build() returns a copy of it and clears the shared
     * list.
     */
    companion object SaveTypeBuilder {
        private val types= mutableListOf<SaveType>()

        fun dzd(isSelect: Boolean, enable: Boolean = true) = apply { types.add(DZD(isSelect, enable)) }
        fun pdf(isSelect: Boolean, enable: Boolean = true) = apply { types.add(PDF(isSelect, enable)) }
        fun png(isSelect: Boolean, enable: Boolean = true) = apply { types.add(PNG(isSelect, enable)) }
        fun build(): List<SaveType> = ArrayList(types).also { types.clear() }
    }
}
