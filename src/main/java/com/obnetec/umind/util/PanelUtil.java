package com.obnetec.umind.util;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * Geometry tests of the board panel.
 */
public class PanelUtil {

    /**
     * Whether the rectangle (rounded outwards to whole pixels) shares at least one pixel with the region.
     */
    public static boolean isRectIntersectRegion(RectF rectF, Region region) {
        if (rectF == null || region == null || region.isEmpty()) {
            return false;
        }
        Rect rect = new Rect();
        rectF.roundOut(rect);
        if (rect.isEmpty()) {
            return false;
        }
        Region rectRegion = new Region(rect);
        return rectRegion.op(region, Region.Op.INTERSECT);
    }
}
