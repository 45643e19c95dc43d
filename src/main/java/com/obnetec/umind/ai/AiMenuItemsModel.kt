/*
 * Holds one menu entry: an AiMenuItem, its title, and an optional resId that is null unless given.
 */
package com.obnetec.umind.ai

data class AiMenuItemsModel(
    val id: AiMenuItem,
    val title: String,
    val resId: Int? = null
)
