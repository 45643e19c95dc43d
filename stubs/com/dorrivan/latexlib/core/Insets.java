// Replacement for com.dorrivan.latexlib.core.Insets (in-house LaTeX library, not served): the blank margin around a drawn formula, in px.
package com.dorrivan.latexlib.core;

public class Insets {
    public final int top;
    public final int left;
    public final int bottom;
    public final int right;

    public Insets(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
