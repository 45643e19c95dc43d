package com.obnetec.whiteboard.ui.officetool

/**
 * 文件类型/支持预览的类型
 */
enum class OfficeType {
    /**
     * Every value needs a branch in toFilterIntentType, because that when is exhaustive.
     */
    ALL,//顾名思义
    PDF,
    PPT,
    Word,//doc和docx
    Excel,//xls和xlsx
    VIDEO,//视频
    AUDIO,//音频
    DWG,//图纸
    XMIND,//.xmind 思维导图
    IMAGE, //图片
    PVMIX, //图片和视频
    HWP,//.hwp
    HWPX,//.HWPX
    UMIND,//.umind;
    UNKNOWN,
    HTML
}
