package com.obnetec.umind.ktx

import com.obnetec.umind.serialization.SerPath

/**
 * Copies each point of this path into the provided list as a new array.
 *
 * @param pathPoints The list to which the path points will be added.
 */
fun SerPath.clone(pathPoints: ArrayList<FloatArray>) {
  // Appends to the target list without clearing it first.
  for (point in this.pathPoints) {
    // Each point gets a fresh two-value array, so the copies share no storage with this path.
    pathPoints.add(floatArrayOf(point[0], point[1])) // 复制点的坐标到目标列表中
  }
}
