// Replacement for org.javia.arity.Symbols (Arity expression library, not served): compiles the plain-text formulas FormulaInfo plots.
package org.javia.arity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads text such as "y=2x^2-3x+1", "f(x)=sinx/x", "x^2+y^2=1", "|x|+sqrt(x)" or "e^(-x)".
 * "y=" or "f(x)=" on one side defines the function by the other side; any other equation
 * becomes left - right. x, y and z are the arguments; pi and e are constants. Products may be
 * written without a sign ("2x", "(x+1)(x-1)", "xcdot2"), and a function name takes the
 * unsigned product after it as its argument ("sin2x" is sin(2x), "sqrtx" is sqrt(x)).
 */
public class Symbols {
    private static final String[] NAMES = {
            "arcsin", "arccos", "arctan", "asin", "acos", "atan", "sinh", "cosh", "tanh",
            "sqrt", "cbrt", "cdot", "times", "sin", "cos", "tan", "cot", "sec", "csc",
            "exp", "abs", "log", "div", "ln", "pi", "e", "x", "y", "z"};
    private static final String FUNCTIONS = " arcsin arccos arctan asin acos atan sinh cosh tanh sqrt cbrt sin cos tan cot sec csc exp abs log ln ";

    private interface Node {
        double eval(double[] a);
    }

    public Function compile(String source) throws SyntaxException {
        String text = definedSide(source.replace(" ", ""));
        Parser parser = new Parser(tokenize(text));
        Node node = parser.expression();
        if (parser.pos < parser.tokens.size()) {
            throw new SyntaxException("unexpected '" + parser.tokens.get(parser.pos).text + "'", parser.tokens.get(parser.pos).at);
        }
        int arity = parser.maxArg + 1;
        return new Function() {
            @Override
            public int arity() {
                return arity;
            }

            @Override
            public double eval(double[] args) {
                return node.eval(args);
            }
        };
    }

    /** The expression an equation defines. */
    private static String definedSide(String text) throws SyntaxException {
        int eq = text.indexOf('=');
        if (eq < 0) {
            return text;
        }
        if (text.indexOf('=', eq + 1) >= 0) {
            throw new SyntaxException("more than one '='", text.indexOf('=', eq + 1));
        }
        String left = text.substring(0, eq);
        String right = text.substring(eq + 1);
        if (left.isEmpty() || right.isEmpty()) {
            throw new SyntaxException("empty side of '='", eq);
        }
        if (isName(left)) {
            return right;
        }
        if (isName(right)) {
            return left;
        }
        return "(" + left + ")-(" + right + ")";
    }

    /** "y" or a definition head such as "f(x)". */
    private static boolean isName(String side) {
        return side.equals("y") || side.matches("[a-z]\\(x\\)");
    }

    private static final class Token {
        final String text;
        final double value;
        final int at;

        Token(String text, double value, int at) {
            this.text = text;
            this.value = value;
            this.at = at;
        }

        boolean is(String s) {
            return text.equals(s);
        }

        boolean isNumber() {
            return text.equals("#");
        }

        boolean isFunction() {
            return FUNCTIONS.contains(" " + text + " ");
        }
    }

    private static List<Token> tokenize(String s) throws SyntaxException {
        List<Token> tokens = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (Character.isDigit(c) || c == '.') {
                int start = i;
                while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.')) {
                    i++;
                }
                try {
                    tokens.add(new Token("#", Double.parseDouble(s.substring(start, i)), start));
                } catch (NumberFormatException e) {
                    throw new SyntaxException("bad number", start);
                }
            } else if (Character.isLetter(c)) {
                String name = null;
                for (String n : NAMES) {
                    if (s.startsWith(n, i)) {
                        name = n;
                        break;
                    }
                }
                if (name == null) {
                    throw new SyntaxException("unknown name", i);
                }
                tokens.add(new Token(name, 0, i));
                i += name.length();
            } else if ("+-*/^()[]|!_×÷·".indexOf(c) >= 0) {
                String op = c == '[' ? "(" : c == ']' ? ")" : c == '×' || c == '·' ? "*" : c == '÷' ? "/" : String.valueOf(c);
                tokens.add(new Token(op, 0, i));
                i++;
            } else {
                throw new SyntaxException("unexpected '" + c + "'", i);
            }
        }
        return tokens;
    }

    private static final class Parser {
        final List<Token> tokens;
        int pos;
        int absDepth;
        int maxArg = -1;

        Parser(List<Token> tokens) {
            this.tokens = tokens;
        }

        Token peek() {
            return pos < tokens.size() ? tokens.get(pos) : null;
        }

        boolean accept(String s) {
            Token t = peek();
            if (t != null && t.is(s)) {
                pos++;
                return true;
            }
            return false;
        }

        SyntaxException error(String message) {
            Token t = peek();
            return new SyntaxException(message, t == null ? -1 : t.at);
        }

        Node expression() throws SyntaxException {
            Node left = term();
            while (true) {
                if (accept("+")) {
                    Node l = left, r = term();
                    left = a -> l.eval(a) + r.eval(a);
                } else if (accept("-")) {
                    Node l = left, r = term();
                    left = a -> l.eval(a) - r.eval(a);
                } else {
                    return left;
                }
            }
        }

        Node term() throws SyntaxException {
            Node left = unary();
            while (true) {
                if (accept("*") || accept("cdot") || accept("times")) {
                    Node l = left, r = unary();
                    left = a -> l.eval(a) * r.eval(a);
                } else if (accept("/") || accept("div")) {
                    Node l = left, r = unary();
                    left = a -> l.eval(a) / r.eval(a);
                } else if (startsFactor()) {
                    Node l = left, r = power();
                    left = a -> l.eval(a) * r.eval(a);
                } else {
                    return left;
                }
            }
        }

        /** Whether the next token begins a factor written right after another one. */
        boolean startsFactor() {
            Token t = peek();
            if (t == null) {
                return false;
            }
            if (t.is("|")) {
                return absDepth == 0;
            }
            return t.isNumber() || t.is("(") || Character.isLetter(t.text.charAt(0))
                    && !t.is("cdot") && !t.is("times") && !t.is("div");
        }

        Node unary() throws SyntaxException {
            if (accept("-")) {
                Node n = unary();
                return a -> -n.eval(a);
            }
            if (accept("+")) {
                return unary();
            }
            return power();
        }

        Node power() throws SyntaxException {
            Node base = postfix();
            if (accept("^")) {
                Node exponent = unary();
                return a -> Math.pow(base.eval(a), exponent.eval(a));
            }
            return base;
        }

        Node postfix() throws SyntaxException {
            Node n = primary();
            while (accept("!")) {
                Node m = n;
                n = a -> factorial(m.eval(a));
            }
            return n;
        }

        Node primary() throws SyntaxException {
            Token t = peek();
            if (t == null) {
                throw error("expression ends early");
            }
            pos++;
            if (t.isNumber()) {
                double v = t.value;
                return a -> v;
            }
            if (t.is("(")) {
                Node inner = expression();
                if (!accept(")")) {
                    throw error("missing ')'");
                }
                return inner;
            }
            if (t.is("|")) {
                absDepth++;
                Node inner = expression();
                absDepth--;
                if (!accept("|")) {
                    throw error("missing '|'");
                }
                return a -> Math.abs(inner.eval(a));
            }
            switch (t.text) {
                case "pi":
                    return a -> Math.PI;
                case "e":
                    return a -> Math.E;
                case "x":
                case "y":
                case "z":
                    int index = t.text.charAt(0) - 'x';
                    maxArg = Math.max(maxArg, index);
                    return a -> index < a.length ? a[index] : Double.NaN;
                default:
                    break;
            }
            if (t.isFunction()) {
                return call(t.text);
            }
            pos--;
            throw error("unexpected '" + t.text + "'");
        }

        /** name(args), name^k arg (the power of the result) or name followed by an unsigned product. */
        Node call(String name) throws SyntaxException {
            Node base = null;
            if (name.equals("log") && accept("_")) {
                base = primary();
            }
            Node exponent = accept("^") ? unary() : null;
            Node arg;
            if (peek() != null && peek().is("(")) {
                arg = postfix();
            } else {
                arg = power();
                while (startsFactor() && !peek().isFunction() && !peek().is("|")) {
                    Node l = arg, r = power();
                    arg = a -> l.eval(a) * r.eval(a);
                }
            }
            Node x = arg;
            Node value;
            if (base != null) {
                Node b = base;
                value = a -> Math.log(x.eval(a)) / Math.log(b.eval(a));
            } else {
                value = a -> apply(name, x.eval(a));
            }
            if (exponent == null) {
                return value;
            }
            Node v = value, k = exponent;
            return a -> Math.pow(v.eval(a), k.eval(a));
        }
    }

    private static double apply(String name, double x) {
        switch (name) {
            case "sin": return Math.sin(x);
            case "cos": return Math.cos(x);
            case "tan": return Math.tan(x);
            case "cot": return 1 / Math.tan(x);
            case "sec": return 1 / Math.cos(x);
            case "csc": return 1 / Math.sin(x);
            case "asin": case "arcsin": return Math.asin(x);
            case "acos": case "arccos": return Math.acos(x);
            case "atan": case "arctan": return Math.atan(x);
            case "sinh": return Math.sinh(x);
            case "cosh": return Math.cosh(x);
            case "tanh": return Math.tanh(x);
            case "sqrt": return Math.sqrt(x);
            case "cbrt": return Math.cbrt(x);
            case "exp": return Math.exp(x);
            case "abs": return Math.abs(x);
            case "ln": return Math.log(x);
            case "log": return Math.log10(x);
            default: throw new IllegalArgumentException(name);
        }
    }

    private static double factorial(double n) {
        // A non-negative non-integer argument such as 0.5 gives NaN in this stub, whereas Arity
        // extends factorial to such values through the gamma function.
        if (n < 0 || n != Math.rint(n)) {
            return Double.NaN;
        }
        double r = 1;
        for (int i = 2; i <= n; i++) {
            r *= i;
        }
        return r;
    }
}
