package com.obnetec.whiteboard.ui.windows.background

/**
 * colorValue holds a file path for PicturePath and a URL for NetImageUrl; other types use imgRes.
 */
data class BackgroundResBean(
    val imgRes: Int,
    val colorValue: String,
    var type: BackgroundTabEnum,
    var sel: Boolean = false,
    var isExtraFile: Boolean = false
) {
    /**
     * The picture list's form: id is the picture's drawable (or its file's hash), path its file,
     * isCustom marks a picture the user added.
     */
    constructor(id: Int, path: String, sel: Boolean = false, bgType: BackgroundTabEnum, isCustom: Boolean = false) :
        this(id, path, bgType, sel, isCustom)

    /**
     * Example: Color 0, Shape 1, NetImageUrl 3; Picture, PicturePath and Add all give 2.
     */
    fun getResType() = when (type) {
        BackgroundTabEnum.Color -> 0
        BackgroundTabEnum.Shape -> 1
        BackgroundTabEnum.NetImageUrl -> 3
        else -> 2
    }

    fun isNetImage() = type == BackgroundTabEnum.NetImageUrl
    fun isPathType() = type == BackgroundTabEnum.PicturePath
    fun isAdd() = type == BackgroundTabEnum.Add
    override fun toString(): String {
        return "imgRes = $imgRes" +
                " colorValue = $colorValue" +
                " type = $type" +
                " sel = $sel"
    }
}
