/*
 * A recent-use entry made of a name key, a drawable and a click action. Each send method publishes
 * the entry to one of three shared observable values and returns it for chaining.
 */
package com.obnetec.whiteboard.ui.menu

import androidx.annotation.DrawableRes
import com.obnetec.whiteboard.ui.windows.InsertPopDialog
import com.dorrivan.lang.kit.LangKit

data class RecentUseData(val name: String, @DrawableRes val icon: Int, val onClick: () -> Unit) {
  /**
   * Equality ignores onClick, so entries with the same name and icon are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RecentUseData) return false

    if (name != other.name) return false
    if (icon != other.icon) return false

    return true
  }

  /**
   * Hashing on icon alone agrees with equals, because equal entries share an icon.
   */
  override fun hashCode(): Int {
    return icon
  }

  val nameStr: String
    get() {
      val nameStr = LangKit.getString(name)
      return if (nameStr == "") name else nameStr
    }

  fun sendInsert(): RecentUseData {
    UMindMainToolsMenuView.recentUseInsertList.value = this
    return this
  }

  fun sendTool(): RecentUseData {
    UMindSwitchMenuView.recentUseToolsList.value = this
    return this
  }

  fun send(): RecentUseData {
    InsertPopDialog.recentUseData.value = this
    return this
  }
}
