// Replacement for org.javia.arity.Function (Arity expression library, not served): a compiled function of x, y, z.
package org.javia.arity;

public abstract class Function {

    /** How many arguments it takes: 1 for x, 2 for x and y, 3 for x, y and z, 0 for a constant. */
    public abstract int arity();

    /** args[0] is x, args[1] y, args[2] z. */
    public abstract double eval(double[] args);

    public double eval(double x) {
        return eval(new double[]{x});
    }

    public double eval(double x, double y) {
        return eval(new double[]{x, y});
    }
}
