/*
 * Pairs a base shape with a mind shape that may be null.
 */
package com.obnetec.umind.entity

import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.MindShape

data class CacheMindShape(
    var mindShape: MindShape?,
    var baseShape: BaseShape
)
