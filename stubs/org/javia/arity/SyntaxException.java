// Replacement for org.javia.arity.SyntaxException (Arity expression library, not served): an expression that cannot be read.
package org.javia.arity;

public class SyntaxException extends Exception {
    /** Index in the compiled text where reading stopped. */
    public final int position;

    public SyntaxException(String message, int position) {
        super(message + " at " + position);
        this.position = position;
    }
}
