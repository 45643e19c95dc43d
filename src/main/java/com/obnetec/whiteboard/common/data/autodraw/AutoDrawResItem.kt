/*
 * A row in AutoDrawResData; an id of 0 lets Room assign the next key on insert.
 */
package com.obnetec.whiteboard.common.data.autodraw

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "AutoDrawResData")
data class AutoDrawResItem(
    @PrimaryKey(autoGenerate = true) // 自动生成主键
    var id: Int = 0, // 主键
    val name: String,
    val path: String
)
