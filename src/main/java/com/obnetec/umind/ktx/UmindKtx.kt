/*
 * Helpers for drawing and UI: picking shapes whose bounds overlap an erase or selection path,
 * scaling touch sizes, converting resource ids to colors, and opening URLs in a separate web
 * plugin app. The link helpers build an explicit-package Intent and start it from the application
 * context.
 */
package com.obnetec.umind.ktx

import android.content.Intent
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.obnetec.umind.App
import com.obnetec.umind.shape.BackgroundShape
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.BitmapShape

/**
 * 筛选出与给定路径相交的shape
 * @param path 形状的路径描述
 * @return 与path相交的shape列表
 */
fun List<BaseShape>.removeIntersectingPath(path: Path): List<BaseShape> {
  // 使用filter函数筛选出与path有相交的shape
  return this.filter {
    // Keeps the shapes that do intersect, so the result is the overlapping shapes rather than the
    // remainder.
    it.intersects(path)
  }
}

/**
 * Compares bounding rectangles only, so boxes that overlap count as a hit even if the strokes
 * never touch. Edges that merely touch do not count, and a background shape never matches.
 */
fun BaseShape.intersects(other: Path): Boolean {
  if (this is BackgroundShape) {
    return false
  }
  val rect1 = RectF()

  // 计算rect1区域
  if (this is BitmapShape) {
    // A bitmap's first four points are used as left, top, right and bottom.
    this.let { rect1.set(it.points[0], it.points[1], it.points[2], it.points[3]) }
  } else {
    this.mPath.computeBounds(rect1, true)
  }

  val rect2 = RectF()
  // 计算rect2区域
  other.computeBounds(rect2, true)

  // 检查两个矩形区域是否相交
  return RectF.intersects(rect1, rect2)
}

/**
 * 触改大小为0-1之间，这个扩展属性是为了将触改大小扩大方便与lineWidth比对
 */
fun MotionEvent.touchSize(pointerIndex: Int): Float {
  // Scales the normalized size so that, for example, 0.05 becomes 50 and can be compared with
  // stroke widths.
  return this.getSize(pointerIndex) * 1000
}

/**
 * 拓展：用于判断当前字符串内容是否有换行，如果有就表示是连续的文本
 */
fun String.isLineFeel() = this.contains("\n")

/**
 * 拓展：通过网页插件打开当前链接，插件未安装时回调插件包名
 */
fun String.openLink(notPlugCall: ((String) -> Unit)? = null) {
  val plug = "com.dorrivan.plug.web"
  if (AppUtils.isAppInstalled(plug)) {
    if (!StringUtils.isSpace(plug)) {
      val intent = Intent(Intent.ACTION_MAIN)
      intent.addCategory(Intent.CATEGORY_DEFAULT)
      intent.setPackage(plug)
      // Required because the start comes from the application context rather than an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      intent.putExtra("dorrivan_web_url", this)
      Utils.getApp().startActivity(intent)
    }
  } else {
    // Hands back the plugin package name so the caller can prompt to install it.
    notPlugCall?.invoke(plug)
  }
}

/**
 * 拓展：通过网页插件以左侧场景方式打开当前链接
 */
fun String.openLinkToSceneLeft() {
  val plug = "com.dorrivan.plug.web"
  if (AppUtils.isAppInstalled(plug)) {
    if (!StringUtils.isSpace(plug)) {
      val intent = Intent(Intent.ACTION_MAIN)
      intent.addCategory(Intent.CATEGORY_DEFAULT)
      intent.setPackage(plug)
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      intent.putExtra("dorrivan_web_url", this)
      // Same launch as openLink plus this open-type flag, but nothing happens when the plugin is
      // missing.
      intent.putExtra("web_open_type", 1)
      Utils.getApp().startActivity(intent)
    }
  }
}

/**
 * 将当前资源ID转换为颜色整型值。
 *
 * 如果当前资源ID小于等于0，则直接返回该资源ID。
 * 否则，从全局应用上下文中通过ContextCompat获取对应资源ID的颜色值。
 *
 * @return 颜色的整型值。
 */
fun Int.toColor(): Int {
  // 判断当前资源ID是否大于0，决定是否需要颜色转换
  return if (this > 0) {
    // 大于0时，使用ContextCompat获取资源ID对应的颜色值
    ContextCompat.getColor(App.getContext(), this)
  } else {
    // 否则，直接返回资源ID本身
    this
  }
}
