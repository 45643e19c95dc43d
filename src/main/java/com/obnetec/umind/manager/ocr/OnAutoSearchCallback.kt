/*
 * Receives a search string together with a rectangle and a list of shapes.
 */
package com.obnetec.umind.manager.ocr

import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.BaseShape

interface OnAutoSearchCallback {
    fun onSearch(search: String, rect: SerRectF, shapes: List<BaseShape>)
}
