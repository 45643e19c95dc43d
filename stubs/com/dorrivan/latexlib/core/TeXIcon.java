// Replacement for the icon that com.dorrivan.latexlib.core.TeXFormula builds (in-house LaTeX library, not served): draws a formula on a Canvas.
package com.dorrivan.latexlib.core;

import android.graphics.Canvas;

import ru.noties.jlatexmath.awt.AndroidGraphics2D;
import ru.noties.jlatexmath.awt.Color;

public class TeXIcon {
    private final org.scilab.forge.jlatexmath.TeXIcon icon;
    private Insets insets = new Insets(0, 0, 0, 0);

    TeXIcon(org.scilab.forge.jlatexmath.TeXIcon icon) {
        this.icon = icon;
    }

    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
        icon.setInsets(new ru.noties.jlatexmath.awt.Insets(insets.top, insets.left, insets.bottom, insets.right));
    }

    public int getIconWidth() {
        return icon.getIconWidth();
    }

    public int getIconHeight() {
        return icon.getIconHeight();
    }

    /** Draws at (x, y) in AjLatexMath's paint colour. */
    public void paintIcon(Canvas canvas, int x, int y) {
        AndroidGraphics2D graphics = new AndroidGraphics2D();
        graphics.setCanvas(canvas);
        icon.setForeground(new Color(AjLatexMath.getPaint().getColor()));
        icon.paintIcon(null, graphics, x, y);
    }
}
