package com.obnetec.umind.ui.camera;

import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.view.Whiteboard;

import java.util.ArrayList;

/**
 * Moves everything on the board, so a picture can be put where the shapes were.
 */
public class ShapeTranslateUtil {

    public static void translate(Whiteboard whiteboard, float dx, float dy) {
        whiteboard.getShapeManager().makeHistory();
        for (BaseShape shape : new ArrayList<>(whiteboard.getAllList())) {
            shape.translate(dx, dy);
        }
        whiteboard.mHillManager.reBuild(whiteboard.getAllList());
        whiteboard.invalidate_();
    }
}
