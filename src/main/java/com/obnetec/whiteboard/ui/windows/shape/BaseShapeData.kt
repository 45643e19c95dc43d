package com.obnetec.whiteboard.ui.windows.shape

data class BaseShapeData(
    var type: Int,
    val shapeType: ShapeType,
    var resId: Int,
    val baseShapeRes: Int = -1,
    var name: String = "",
) {

    /**
     * Maps shapeType to a fixed numeric code. The codes are not contiguous, and each value must
     * stay as listed for any code already stored or compared elsewhere.
     */
    fun getShapeType_2(): Int {
        return when (shapeType) {
            ShapeType.SHAPE_RECTANGLE -> {
                2
            }

            ShapeType.SHAPE_OVAL -> {
                3
            }

            ShapeType.SHAPE_TRIANGLE -> {
                6
            }

            ShapeType.SHAPE_ARROW -> {
                9
            }

            ShapeType.SHAPE_DIAMOND -> {
                7
            }

            ShapeType.SHAPE_DOTTED_LINE -> {
                11
            }

            ShapeType.SHAPE_CIRCLE -> {
                21
            }

            ShapeType.SHAPE_HEXAGON -> {
                17
            }

            ShapeType.SHAPE_TRAPEZOIDAL -> {
                18
            }

            ShapeType.SHAPE_SEMICIRCLE -> {
                19
            }

            ShapeType.SHAPE_PARALLELOGRAMS -> {
                20
            }

            ShapeType.SHAPE_SPHERE -> {
                22
            }

            ShapeType.SHAPE_HALF_SPHERE -> {
                23
            }

            ShapeType.SHAPE_CYLINDER -> {
                24
            }

            ShapeType.SHAPE_CIRCULAR_TRUNCATED_CONE -> {
                25
            }

            ShapeType.SHAPE_CONE -> {
                26
            }

            ShapeType.SHAPE_RECTANGULAR_PYRAMID -> {
                27
            }

            ShapeType.SHAPE_FOUR_FACE_VOL -> {
                28
            }

            ShapeType.SHAPE_CUBIC -> {
                29
            }

            ShapeType.SHAPE_EQUTRIANGEL -> {
                41
            }

            ShapeType.SHAPE_SQUARE -> {
                42
            }

            else -> {
                // Any type not listed, including newly added ShapeType constants, silently becomes
                // 1.
                1
            }
        }
    }
}
