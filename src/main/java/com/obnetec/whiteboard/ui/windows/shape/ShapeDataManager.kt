/*
 * Builds three fixed catalogues of shape entries for a shape picker and hands one out by numeric
 * type code. The init block fills each list once through its own private loader, and no method
 * here adds to them afterwards. Each entry pairs a type code matching its list, a ShapeType and a
 * selector drawable; entries in the special list also carry a second drawable. getData maps a type
 * code to the matching list, and ShapePopDialog stores these same codes as its remembered tab.
 */
package com.obnetec.whiteboard.ui.windows.shape

import com.obnetec.umind.R

class ShapeDataManager {

    /**
     * Filled by loadBaseShape with TYPE_BASE_SHAPE entries, and also what getData returns for any
     * type code it does not recognise.
     */
    private val baseShapeData = arrayListOf<BaseShapeData>()
    /**
     * Filled by load3dShape with TYPE_3D_SHAPE entries.
     */
    private val base3dShapeData = arrayListOf<BaseShapeData>()
    /**
     * Filled by loadSpecShape with TYPE_SPEC_SHAPE entries, each carrying a second drawable.
     */
    private val baseSpecShapeData = arrayListOf<BaseShapeData>()

    /**
     * Runs the three loaders once per instance; each writes only to its own list, so their order
     * does not change what getData returns.
     */
    init {

        loadBaseShape()
        loadSpecShape()
        load3dShape()
    }

    /**
     * Returns the manager's own list object rather than a copy, so the caller gets the same
     * ArrayList the loaders filled. Any code other than 1 or 2 falls to the base list: getData(0)
     * and getData(3), which is TYPE_FORM, both yield the 14 base entries, and so would a negative
     * or stale value read back from preferences.
     */
    fun getData(type: Int) = when (type) {
        TYPE_BASE_SHAPE -> baseShapeData
        TYPE_3D_SHAPE -> base3dShapeData
        TYPE_SPEC_SHAPE -> baseSpecShapeData
        else -> baseShapeData
    }

    /**
     * Adds 14 entries, from SHAPE_EQUTRIANGEL to SHAPE_PARALLELOGRAMS, each with TYPE_BASE_SHAPE
     * and one selector drawable; the add order is the order of the list getData hands out.
     */
    private fun loadBaseShape() {
        baseShapeData.add(
            BaseShapeData(
                TYPE_BASE_SHAPE,
                ShapeType.SHAPE_EQUTRIANGEL,
                R.drawable.selector_flat_shape_equtriangle
            )
        )
        baseShapeData.add(
            BaseShapeData(
                TYPE_BASE_SHAPE,
                ShapeType.SHAPE_SQUARE,
                R.drawable.selector_flat_shape_square
            )
        )
        baseShapeData.add(BaseShapeData(TYPE_BASE_SHAPE,ShapeType.SHAPE_LINE, R.drawable.selector_flat_shape_line))
        baseShapeData.add(
            BaseShapeData(
                TYPE_BASE_SHAPE,
                ShapeType.SHAPE_RECTANGLE,
                R.drawable.selector_flat_shape_rectangle
            )
        )
        baseShapeData.add(
            BaseShapeData(
                TYPE_BASE_SHAPE,
                ShapeType.SHAPE_TRIANGLE,
                R.drawable.selector_flat_shape_triangle
            )
        )
        baseShapeData.add(
            BaseShapeData(
                TYPE_BASE_SHAPE,
                ShapeType.SHAPE_DIAMOND,
                R.drawable.selector_flat_shape_diamond
            )
        )
        baseShapeData.add(
            BaseShapeData(
                TYPE_BASE_SHAPE,
                ShapeType.SHAPE_OVAL,
                R.drawable.selector_flat_shape_oval
            )
        )

        baseShapeData.add(
            BaseShapeData(
                TYPE_BASE_SHAPE,
                ShapeType.SHAPE_ARROW,
                R.drawable.selector_flat_shape_arrow
            )
        )
        baseShapeData.add(
            BaseShapeData(
                TYPE_BASE_SHAPE,
                ShapeType.SHAPE_DOTTED_LINE,
                R.drawable.selector_flat_shape_dotted_line
            )
        )
        baseShapeData.add(
            BaseShapeData(
                TYPE_BASE_SHAPE,
                ShapeType.SHAPE_CIRCLE,
                R.drawable.selector_flat_shape_circle
            )
        )
        baseShapeData.add(
            BaseShapeData(
                TYPE_BASE_SHAPE,
                ShapeType.SHAPE_HEXAGON,
                R.drawable.selector_flat_shape_hexagon
            )
        )
        baseShapeData.add(
            BaseShapeData(
                TYPE_BASE_SHAPE,
                ShapeType.SHAPE_TRAPEZOIDAL,
                R.drawable.selector_flat_shape_trapezoidal
            )
        )
        baseShapeData.add(
            BaseShapeData(
                TYPE_BASE_SHAPE,
                ShapeType.SHAPE_SEMICIRCLE,
                R.drawable.selector_flat_shape_semicircle
            )
        )
        baseShapeData.add(
            BaseShapeData(
                TYPE_BASE_SHAPE,
                ShapeType.SHAPE_PARALLELOGRAMS,
                R.drawable.selector_flat_shape_parallelograms
            )
        )

    }

    /**
     * Adds 12 entries that all share ShapeType.SHAPE_SPEC, so only their two drawables tell them
     * apart: the first is a selector drawable, as in the other lists, and the second is a separate
     * shape drawable.
     */
    private fun loadSpecShape() {
        baseSpecShapeData.add(
            BaseShapeData(
                TYPE_SPEC_SHAPE,
                ShapeType.SHAPE_SPEC,
                R.drawable.selector_flat_shape_nail,
                R.drawable.shape_nail
            )
        )

        baseSpecShapeData.add(
            BaseShapeData(
                TYPE_SPEC_SHAPE,
                ShapeType.SHAPE_SPEC,
                R.drawable.selector_flat_shape_sphere,
                R.drawable.shape_sphere
            )
        )

        baseSpecShapeData.add(
            BaseShapeData(
                TYPE_SPEC_SHAPE,
                ShapeType.SHAPE_SPEC,
                R.drawable.selector_flat_shape_moon,
                R.drawable.shape_moon
            )
        )

        baseSpecShapeData.add(
            BaseShapeData(
                TYPE_SPEC_SHAPE,
                ShapeType.SHAPE_SPEC,
                R.drawable.selector_flat_shape_star,
                R.drawable.shape_star
            )
        )

        baseSpecShapeData.add(
            BaseShapeData(
                TYPE_SPEC_SHAPE,
                ShapeType.SHAPE_SPEC,
                R.drawable.selector_flat_shape_sun,
                R.drawable.shape_sun
            )
        )

        baseSpecShapeData.add(
            BaseShapeData(
                TYPE_SPEC_SHAPE,
                ShapeType.SHAPE_SPEC,
                R.drawable.selector_flat_shape_crown,
                R.drawable.shape_crown
            )
        )

        baseSpecShapeData.add(
            BaseShapeData(
                TYPE_SPEC_SHAPE,
                ShapeType.SHAPE_SPEC,
                R.drawable.selector_flat_shape_ladle,
                R.drawable.shape_ladle
            )
        )

        baseSpecShapeData.add(
            BaseShapeData(
                TYPE_SPEC_SHAPE,
                ShapeType.SHAPE_SPEC,
                R.drawable.selector_flat_shape_diamon1,
                R.drawable.shape_diamond
            )
        )

        baseSpecShapeData.add(
            BaseShapeData(
                TYPE_SPEC_SHAPE,
                ShapeType.SHAPE_SPEC,
                R.drawable.selector_flat_shape_polygon,
                R.drawable.shape_polygon
            )
        )

        baseSpecShapeData.add(
            BaseShapeData(
                TYPE_SPEC_SHAPE,
                ShapeType.SHAPE_SPEC,
                R.drawable.selector_flat_shape_stationery,
                R.drawable.shape_stationery
            )
        )

        baseSpecShapeData.add(
            BaseShapeData(
                TYPE_SPEC_SHAPE,
                ShapeType.SHAPE_SPEC,
                R.drawable.selector_flat_shape_balloon,
                R.drawable.shape_balloon
            )
        )

        baseSpecShapeData.add(
            BaseShapeData(
                TYPE_SPEC_SHAPE,
                ShapeType.SHAPE_SPEC,
                R.drawable.selector_flat_shape_mountain,
                R.drawable.shape_mountain
            )
        )
    }

    /**
     * Adds 8 entries with TYPE_3D_SHAPE, each with its own ShapeType and a single selector
     * drawable.
     */
    private fun load3dShape() {
        base3dShapeData.add(
            BaseShapeData(
                TYPE_3D_SHAPE,
                ShapeType.SHAPE_SPHERE,
                R.drawable.selector_flat_tool_sphere
            )
        )
        base3dShapeData.add(
            BaseShapeData(
                TYPE_3D_SHAPE,
                ShapeType.SHAPE_HALF_SPHERE,
                R.drawable.selector_flat_tool_half_sphere
            )
        )
        base3dShapeData.add(
            BaseShapeData(
                TYPE_3D_SHAPE,
                ShapeType.SHAPE_CYLINDER,
                R.drawable.selector_flat_tool_cylinder
            )
        )
        base3dShapeData.add(
            BaseShapeData(
                TYPE_3D_SHAPE,
                ShapeType.SHAPE_CIRCULAR_TRUNCATED_CONE,
                R.drawable.selector_flat_tool_circular_truncated_cone
            )
        )
        base3dShapeData.add(
            BaseShapeData(
                TYPE_3D_SHAPE,
                ShapeType.SHAPE_CONE,
                R.drawable.selector_flat_tool_cone
            )
        )
        base3dShapeData.add(
            BaseShapeData(
                TYPE_3D_SHAPE,
                ShapeType.SHAPE_RECTANGULAR_PYRAMID,
                R.drawable.selector_flat_tool_rectangular_pyramid
            )
        )
        base3dShapeData.add(
            BaseShapeData(
                TYPE_3D_SHAPE,
                ShapeType.SHAPE_FOUR_FACE_VOL,
                R.drawable.selector_flat_tool_four_face_vol
            )
        )
        base3dShapeData.add(
            BaseShapeData(
                TYPE_3D_SHAPE,
                ShapeType.SHAPE_CUBIC,
                R.drawable.selector_flat_tool_cubic
            )
        )
    }

    /**
     * Type codes serve both as getData keys and as the value ShapePopDialog saves under CACHE_TAB,
     * so renumbering them changes which tab a previously saved value restores.
     */
    companion object {

        /**
         * Also the tab ShapePopDialog opens on when no tab has been saved yet.
         */
        const val TYPE_BASE_SHAPE = 0
        const val TYPE_3D_SHAPE = 1
        //自定义图形
        const val TYPE_SPEC_SHAPE = 2
        /**
         * TYPE_FORM, TYPE_FORM_LEFT and TYPE_FORM_RIGHT have no branch in getData, so passing any
         * of them returns the base list.
         */
        const val TYPE_FORM = 3
        const val TYPE_FORM_LEFT = 4
        const val TYPE_FORM_RIGHT = 5
    }
}
