package com.obnetec.umind.ktx

import android.graphics.Matrix
import com.obnetec.umind.serialization.SerMatrix
import kotlin.math.atan2

/**
 * Extension function for the SerMatrix class that calculates the rotation angle.
 *
 * @return The rotation angle in degrees.
 */
fun SerMatrix.getRotationAngle(): Float {
  val values = FloatArray(9)
  this.getValues(values) // 获取矩阵的变换数值数组
  // atan2 gives -180..180 degrees. A uniform scale cancels out, because only the ratio of the two
  // values matters.
  return Math.toDegrees(atan2(values[Matrix.MSKEW_X].toDouble(), values[Matrix.MSCALE_X].toDouble()))
    .toFloat() // 计算旋转角度并转换为度数返回
}
