/*
 * Holds one entry of the shape picker: an integer type, a ShapeType, resource ids and a name.
 * getShapeType_2 turns the ShapeType into the matching Constant.SHAP code used elsewhere for
 * drawing. Because this is a data class, equality compares all five fields, including the mutable
 * type, resId and name.
 */
package com.obnetec.whiteboard.ui.windows.shape

import com.obnetec.umind.constant.Constant

data class BaseShapeData(
    var type: Int,
    val shapeType: ShapeType,
    var resId: Int,
    val baseShapeRes: Int = -1,
    var name: String = "",
) {

    /**
     * Each listed ShapeType maps to exactly one Constant.SHAP code, for example SHAPE_OVAL gives
     * OVAL. The else branch catches every other value.
     */
    fun getShapeType_2(): Int {
        return when (shapeType) {
            ShapeType.SHAPE_RECTANGLE -> {
                Constant.SHAP.RECT
            }

            ShapeType.SHAPE_OVAL -> {
                Constant.SHAP.OVAL
            }

            ShapeType.SHAPE_TRIANGLE -> {
                Constant.SHAP.TRIANGLE
            }

            ShapeType.SHAPE_ARROW -> {
                Constant.SHAP.ARROW
            }

            ShapeType.SHAPE_DIAMOND -> {
                Constant.SHAP.DIAMOND
            }

            // The names differ here: the dotted-line shape maps to the DASH code.
            ShapeType.SHAPE_DOTTED_LINE -> {
                Constant.SHAP.DASH
            }

            ShapeType.SHAPE_CIRCLE -> {
                Constant.SHAP.CIRCLE
            }

            ShapeType.SHAPE_HEXAGON -> {
                Constant.SHAP.HEXAGON
            }

            ShapeType.SHAPE_TRAPEZOIDAL -> {
                Constant.SHAP.TRAPEZOIDAL
            }

            ShapeType.SHAPE_SEMICIRCLE -> {
                Constant.SHAP.SEMICIRCLE
            }

            ShapeType.SHAPE_PARALLELOGRAMS -> {
                Constant.SHAP.PARALLELOGRAMS
            }

            ShapeType.SHAPE_SPHERE -> {
                Constant.SHAP.SPHERE
            }

            ShapeType.SHAPE_HALF_SPHERE -> {
                Constant.SHAP.HALF_SPHERE
            }

            ShapeType.SHAPE_CYLINDER -> {
                Constant.SHAP.CYLINDER
            }

            ShapeType.SHAPE_CIRCULAR_TRUNCATED_CONE -> {
                Constant.SHAP.CIRCULAR_TRUNCATED_CONE
            }

            ShapeType.SHAPE_CONE -> {
                Constant.SHAP.CONE
            }

            ShapeType.SHAPE_RECTANGULAR_PYRAMID -> {
                Constant.SHAP.RECTANGULAR_PYRAMID
            }

            ShapeType.SHAPE_FOUR_FACE_VOL -> {
                Constant.SHAP.FOUR_FACE_VOL
            }

            ShapeType.SHAPE_CUBIC -> {
                Constant.SHAP.CUBIC
            }

            // The enum is spelled EQUTRIANGEL, while the constant it maps to is EQUTRIANGLE.
            ShapeType.SHAPE_EQUTRIANGEL -> {
                Constant.SHAP.EQUTRIANGLE
            }

            ShapeType.SHAPE_SQUARE -> {
                Constant.SHAP.SQUARE
            }

            else -> {
                // Any type not listed, including newly added ShapeType constants, silently becomes
                // Constant.SHAP.LINE.
                Constant.SHAP.LINE
            }
        }
    }
}
