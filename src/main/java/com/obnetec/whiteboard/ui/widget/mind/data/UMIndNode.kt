/*
 * Tree node payload: a mutable integer id and a display name that defaults to empty.
 */
package com.obnetec.whiteboard.ui.widget.mind.data

data class UMIndNode(var id: Int, var name: String = "")
