package com.obnetec.whiteboard.ui.windows.tools

/**
 * 悬浮窗类型
 */
object ToolsType{

    /**
     * 直尺
     */
    const val TYPE_TOOLS_RULER = 0x00
  
    /**
     * 圆规
     */
    const val TYPE_TOOLS_COMPASSES = 0x01
    
    /**
     * 三角板
     */
    const val TYPE_TOOLS_TRIANGULAR = 0x02
    
    /**
     * 量角器
     */
    const val TYPE_TOOLS_PROTRACTOR = 0x03
    
    /**
     * 一网打尽浏览器（WEB浏览器）
     */
    const val TYPE_TOOLS_BROWSER = 0x04
    
    /**
     * 日历
     */
    const val TYPE_TOOLS_CALENDAR = 0x05

    /**
     * 拍照
     */
    const val TYPE_TOOLS_CAMERA = 0x06

    /**
     * 截屏
     */
    const val TYPE_TOOLS_SCREEN = 0x07
    
    /**
     * 计算器（计算统计器）
     */
    const val TYPE_TOOLS_THE_RECKONER = 0x08
    
    /**
     * 计时器（计时工具）
     */
    const val TYPE_TOOLS_TIMEPIECE = 0x09
    
    /**
     * 聚光灯
     */
    const val TYPE_TOOLS_SPOT_LIGHT = 0x0A
    
    /**
     * 放大镜
     */
    const val TYPE_TOOLS_MAGNIFYING_GLASS = 0x0B
    
    /**
     * WEB投票机
     */
    const val TYPE_TOOLS_VOTING_MACHINE = 0x0C
    
    /**
     * 画面分屏
     */
    const val TYPE_TOOLS_MULTI_SCREEN = 0x0D
    
    /**
     * 信号源
     */
    const val TYPE_TOOLS_SIGNAL_SOURCE = 0x0E
    
    /**
     * 文档识别（文档识别扫描仪 - web版本）
     * Document recognition (document recognition scanner-web version)
     */
    const val TYPE_TOOLS_OCR_PAGE = 0x0F
    
    /**
     * 剪切
     */
    const val TYPE_TOOLS_CUT = 0x10
    
    /**
     * 录屏（Screen recording）
     */
    const val TYPE_TOOLS_RECORD = 0x11
    
    /**
     * 设置背景（set pad background ）
     */
    const val TYPE_TOOLS_BACKGROUND = 0x12
    
    /**
     * 注释的工具条
     */
    const val TYPE_TOOLS_COMMENT = 0x13
    
    /**
     * 插入图片，形状
     */
    const val TYPE_TOOLS_INSERT_SHAPE = 0x14

    /**
     * 设备信息
     */
    const val TYPE_TOOLS_DEVICESIZE = 0x15

    /**
     * ESHARE 资源库
     */
    const val TYPE_TOOLS_RESOURCE = 0x65

    /**
     * 更多工具
     */
    const val TYPE_TOOLS_MORE = 0x64

    /**
     * AI问答窗口
     */
    const val TYPE_TOOLS_AI = 0x66

    /**
     * 上传网址
     */
    const val TYPE_TOOLS_UPLOAD_URL = 0x67
    
    
}
