// Replacement for com.dorrivan.latexlib.core.TeXFormula (in-house LaTeX library, not served): parses LaTeX with jlatexmath-android.
package com.dorrivan.latexlib.core;

public class TeXFormula {
    private final org.scilab.forge.jlatexmath.TeXFormula formula;

    /** Throws jlatexmath's ParseException on LaTeX it cannot read. */
    public TeXFormula(String latex) {
        AjLatexMath.ensureInit();
        formula = new org.scilab.forge.jlatexmath.TeXFormula(latex);
    }

    /** style: jlatexmath's TeXConstants style (0 = display); size: the font size in px. */
    public TeXIcon createTeXIcon(int style, float size) {
        return new TeXIcon(formula.createTeXIcon(style, size));
    }
}
