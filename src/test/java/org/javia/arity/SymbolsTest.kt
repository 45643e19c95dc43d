/*
 * Checks that Symbols.compile turns an equation into a function of its free variables, and that an
 * unknown function name throws SyntaxException.
 */
package org.javia.arity

import org.junit.Assert.assertEquals
import org.junit.Test

class SymbolsTest {
    @Test
    fun compilesTheFunctionAnEquationDefines() {
        // FormulaInfo's text for y=2x^{2}-3x+1 once braces and spaces are gone
        val f = Symbols().compile("y=2x^2-3x+1")
        assertEquals(1, f.arity())
        // 2·2² − 3·2 + 1 = 8 − 6 + 1 = 3.
        assertEquals(3.0, f.eval(2.0), 1e-9)
        assertEquals(Math.sin(1.0) + 0.5, Symbols().compile("f(x)=sinx+1/2").eval(1.0), 1e-9)
    }

    @Test
    fun equationInXAndYBecomesLeftMinusRight() {
        val circle = Symbols().compile("x^2+y^2=1")
        assertEquals(2, circle.arity())
        // The point (0.6, 0.8) is on the circle: 0.36 + 0.64 − 1 = 0.
        assertEquals(0.0, circle.eval(0.6, 0.8), 1e-9)
    }

    @Test(expected = SyntaxException::class)
    fun unknownNameIsASyntaxError() {
        Symbols().compile("y=foo(x)")
    }
}
