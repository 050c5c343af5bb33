package com.taltevo.android.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Evaluates arithmetic formulas with + - * /, parentheses and decimals, for form fields that are
 * calculated from others.
 */
public class CalculatorUtils {

    private static final int SCALE = 10;

    private CalculatorUtils() {
    }

    /**
     * The value of the expression as plain decimal text, e.g. "(1+2)*3" gives "9". Throws
     * IllegalArgumentException for a malformed expression and ArithmeticException for division by
     * zero.
     */
    public static String conversion(String expression) {
        if (expression == null) {
            throw new IllegalArgumentException("null expression");
        }
        String s = expression.replace(" ", "").replace('×', '*').replace('÷', '/');
        if (s.isEmpty()) {
            throw new IllegalArgumentException("empty expression");
        }
        Deque<BigDecimal> values = new ArrayDeque<>();
        Deque<Character> ops = new ArrayDeque<>();
        boolean expectOperand = true;
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (expectOperand && (Character.isDigit(c) || c == '.'
                    || ((c == '-' || c == '+') && i + 1 < s.length() && (Character.isDigit(s.charAt(i + 1)) || s.charAt(i + 1) == '.')))) {
                int start = i;
                i++;
                while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.')) {
                    i++;
                }
                values.push(new BigDecimal(s.substring(start, i)));
                expectOperand = false;
                continue;
            }
            if (c == '(') {
                if (!expectOperand) {
                    throw new IllegalArgumentException("Unexpected '(' at " + i);
                }
                ops.push(c);
            } else if (c == ')') {
                while (!ops.isEmpty() && ops.peek() != '(') {
                    apply(values, ops.pop());
                }
                if (ops.isEmpty()) {
                    throw new IllegalArgumentException("Unbalanced ')'");
                }
                ops.pop();
                expectOperand = false;
            } else if (c == '-' && expectOperand) {
                // a minus before a parenthesis: 0 - (...)
                values.push(BigDecimal.ZERO);
                ops.push('-');
            } else if (c == '+' || c == '-' || c == '*' || c == '/') {
                if (expectOperand) {
                    throw new IllegalArgumentException("Unexpected operator at " + i);
                }
                while (!ops.isEmpty() && ops.peek() != '(' && precedence(ops.peek()) >= precedence(c)) {
                    apply(values, ops.pop());
                }
                ops.push(c);
                expectOperand = true;
            } else {
                throw new IllegalArgumentException("Unexpected '" + c + "' at " + i);
            }
            i++;
        }
        if (expectOperand) {
            throw new IllegalArgumentException("Incomplete expression");
        }
        while (!ops.isEmpty()) {
            char op = ops.pop();
            if (op == '(') {
                throw new IllegalArgumentException("Unbalanced '('");
            }
            apply(values, op);
        }
        if (values.size() != 1) {
            throw new IllegalArgumentException("Malformed expression");
        }
        return values.pop().stripTrailingZeros().toPlainString();
    }

    private static int precedence(char op) {
        return op == '*' || op == '/' ? 2 : 1;
    }

    private static void apply(Deque<BigDecimal> values, char op) {
        if (values.size() < 2) {
            throw new IllegalArgumentException("Missing operand");
        }
        BigDecimal b = values.pop();
        BigDecimal a = values.pop();
        switch (op) {
            case '+':
                values.push(a.add(b));
                break;
            case '-':
                values.push(a.subtract(b));
                break;
            case '*':
                values.push(a.multiply(b));
                break;
            default:
                values.push(a.divide(b, SCALE, RoundingMode.HALF_UP));
                break;
        }
    }
}
