package com.obnetec.whiteboard.ui.widget.view

import java.util.ArrayList

/**
 * SaveTip 配置
 * @param title 弹窗标题
 * @param fileName 文件名字 必须项
 * @param fileDir 文件路径 必须项
 * @param types 文件类型
 * @param showInDir 保存在文件夹中显示 可不传 可传
 * @param saveText 保存按钮文本 可不传 可传
 */
data class SaveTipOption constructor(
    val title: String? = null,
    val fileName: String,
    val fileDir: String,
    val types: ArrayList<SaveType>,
    val showInDir: Boolean? = null,
    val saveText: String? = null,

)
