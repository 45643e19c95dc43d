package com.obnetec.whiteboard.ui.windows.floatingWindow

/**
 * 浮窗动画类型
 */
enum class FloatingAnimationType(val defaultDuration: Long) {

    /**
     * 出入场无动画
     */
    ENTRANCE_NONE(0),

    /**
     * 出入场由透明到透明
     */
    ENTRANCE_FADE(500),

    /**
     * 出入场由居中透明到定位置透明动）
     */
    ENTRANCE_MOVE_FADE(500),

    /**
     * 出入场MAC风格
     */
    ENTRANCE_MACOS_STYLE(1000),


    /**
     * 离场无动画
     */
    EXEUNT_NONE(0),

    /**
     * 离场由透明到透明
     */
    EXEUNT_FADE(300),

    /**
     * 离场由定位置到居中点透明动）
     */
    EXEUNT_MOVE_FADE(500),

    /**
     * 离场MAC风格
     */
    EXEUNT_MACOS_STYLE(1000),


    /**
     * 移动无动画
     */
    MOVE_NONE(0),
    /**
     * 由移动改位置变为透明
     */
    MOVE_FADE(500),

    /**
     * 定位置由当前位置移动到目标位置
     */
    MOVE_SAMPLE_MOVE(1000),

    /**
     * 放大缩小效果
     */
    MOVE_ZOOM(1000),

    /**
     * mac风格
     */
    MOVE_MACOS_STYLE(1000),

}
