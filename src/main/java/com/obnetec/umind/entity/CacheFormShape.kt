/*
 * Pairs a base shape with a form shape that may be null.
 */
package com.obnetec.umind.entity

import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.FormShape

data class CacheFormShape(
    var formShape: FormShape?,
    var baseShape: BaseShape
)
