package com.obnetec.umind.entity

import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.FormShape
import com.obnetec.umind.shape.TableNode

/**
 * 存储信息
 */
data class BaseShapeBox(
    var formShape: FormShape,
    var baseShape: BaseShape,
    var twoShape: BaseShape,
    var node: TableNode
)
