/*
 * Carries the result of rendering a formula graph: either the drawn bitmap or a failure marker.
 */
package com.obnetec.umind.manager.select.actionmenu

import android.graphics.Bitmap

sealed class BuildGraph {

    data class BuildGraphSuccess(val bitmap: Bitmap) : BuildGraph()

    data object BuildGraphFail : BuildGraph()
}
