/*
 * Evaluates form formula strings that mix arithmetic, ${key} placeholders and
 * math.sum/max/min/avg(key) calls. It returns the text with each computable part reduced to a
 * number and unresolved parts left in place. convert first runs bracketCalculates, which collapses
 * or recursively converts bracket groups. It then makes one calculate pass, which cuts the text
 * into segments, records the arithmetic ones in the shared static Formulas list and rewrites them
 * from the end through calculateFormula, and finally substitutes math calls and variables.
 * calculate clears Formulas on entry, so the list describes only the pass in progress; subscribe
 * separately lists the ${} keys a formula reads.
 */
package com.taltevo.android.modual.form;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.CalculatorUtils;
import com.taltevo.android.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Holds only static members, so every call shares the variables map and the Formulas list, and
 * results depend on what the map holds at call time.
 */
@Deprecated
public class FormCalculator {
    private static final String TAG = "FormCalculator";

    /**
     * Gates the two log lines in convert; test logs whatever this flag says.
     */
    private static boolean mLogEnable = false;

    /**
     * Lookup table for both ${key} placeholders and math.fn(key) calls; a key absent here leaves
     * its text untouched.
     */
    private static Map<String, String> variables = new HashMap<>();
    /**
     * Segments recorded by the latest calculate pass, cleared on each entry to calculate and
     * reversed before rewriting.
     */
    private static List<Formula> Formulas = new ArrayList<>();

    static {
        //方便测试,key前面不要带$，会自动带上${}
        variables.put("num1", "3");
        variables.put("num2", "12");
        variables.put("num3", "4");
        variables.put("num4", "6");
        // With this seed, math.sum(xxx) and math.max(xxx) both become 13, since
        // replaceMathToRealValue ignores the function name.
        variables.put("xxx", "13");
    }

    /**
     * One arithmetic segment: start is inclusive and end exclusive, both offsets into the string
     * calculate is scanning, and formula is the text between them.
     */
    private static class Formula {
        int start;
        int end;
        String formula;
    }

    /**
     * 对公式进行解析
     *
     * @param formula
     * @return 返回结果
     */
    public static String convert(String formula) {
        if (mLogEnable) {
            ELog.e(TAG, "convert formula:" + formula);
        }

        // Bracket groups are reduced before the flat pass so calculate sees their results;
        // substitution runs last so a math call or variable outside any arithmetic segment still
        // gets its value.
        String result = replaceVariableToRealValue(replaceMathToRealValue(calculate(bracketCalculates(formula), false)));
        if (mLogEnable) {
            ELog.e(TAG, "result:" + result);
        }
        return result;
    }

    /**
     * 对四则运算，进行计算
     *
     * @param formula       传入公式
     * @param needRecursion 是否递归
     * @return 返回字符串
     */
    @SuppressWarnings({"IntegerDivisionInFloatingPointContext", "IfCanBeSwitch", "SuspiciousMethodCalls"})
    public static String calculate(String formula, boolean needRecursion) {
        String formulaTmp = formula.trim();
        int start = 0;
        int len = formulaTmp.length();

        //清空
        Formulas.clear();

        int i;
        // Each outer pass scans from start to a segment boundary, hands start..i to
        // addToFormulaList and moves start to push. flag marks that an operand (number, ${} key,
        // math call or bracket) was just passed, so a following operator extends the segment and
        // anything else ends it.
        do {
            boolean flag = false;

            boolean rightOperate = false;
            //每次遍历从上次的分隔位置开始
            for (i = start; i < len; i++) {
                char temp = formulaTmp.charAt(i);
                // A minus in the first position of a segment is a sign, not a boundary.
                if (i == start && temp == '-') {
                    continue;
                }
                int push = i + 1;
                if (flag) {//数字后面跟着+-*/的情况,+-*/自成为分隔符，其它的需要重新判断
                    //如果数字+-*/,就是正常的公试
                    if (temp != '+' && temp != '-' && temp != '*' && temp != '/') {
                        // Keeping push = i makes this character the first of the next segment;
                        // e.g. in ${num2}${num1} the second $ closes the segment ${num2}.
                        push = i;
                    } else {
                        flag = false;
                        continue;
                    }
                } else if (temp == '$') {//把$开头的字符串全放到子公式判定
                    if ((i + 1 < len) && (formulaTmp.charAt(i + 1) == '{'))//判定下一个字符是不是{
                    {
                        // The whole ${...} is skipped as one operand; with no closing brace
                        // indexOf gives -1, and the segment is closed just after the $.
                        int rightChar = formulaTmp.indexOf('}', i + 1);
                        //找到右边字符，就全放入，否则就在渲染那边执行
                        if (rightChar > 0 && rightChar < len) {
                            i = rightChar;
                            flag = true;
                            continue;
                        } else {//找不到，就略过它
                            i = push;
                        }
                    } else {
                        i = push;
                    }
                } else if (temp == 'm')//筛选出可能的数学函数公式
                {
                    // Only a call starting exactly here counts (anchored match), and i jumps to
                    // its last character; with no match, the m ends the segment and belongs to
                    // neither side.
                    String formatFormula = subformCalculate(formulaTmp.substring(i), true);//可以把这个函数列表加入到一个字符串中，使判断速度变快
                    if (formatFormula.length() > 0) {
                        i += formatFormula.length() - 1;
                        flag = true;
                        continue;
                    }
                } else if (temp == '(') {
                    // Brackets still present here were left by bracketCalculates: arithmetic
                    // content is evaluated and spliced in, and a plain number is skipped as an
                    // operand.
                    String inBracket = getValueInBracket(formulaTmp, i);
                    try {

                        if (!Utils.isNullString(inBracket)) {
                            if (isLegalExpression(inBracket)) {
                                String result = calculateFormula(inBracket);
                                try {
                                    result = String.valueOf(Double.parseDouble(result));
                                    // Text from the opening bracket through the content is
                                    // replaced by the value in Double.toString form (10 becomes
                                    // 10.0), and scanning continues after it with the new length.
                                    formulaTmp = formulaTmp.substring(0, i) + result + formulaTmp.substring(i + 1 + inBracket.length());
                                    i += result.length();
                                    len = formulaTmp.length();
                                    flag = true;
                                    continue;
                                } catch (NumberFormatException e) {
                                }
                            }
                        }
                        if (!Utils.isNullString(inBracket) && isNumber(inBracket)) {
                            // For (5) at i, i lands on the closing bracket and the loop increment
                            // steps past it.
                            i += inBracket.length() + 1;
                            flag = true;
                            continue;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if ((temp >= '0' && temp <= '9') || temp == '.') {//为阿拉伯数字情况
                    boolean success = false;
                    // Grows the candidate one character at a time while it still parses. For 12+3
                    // at the 1, the text 12+ fails, m falls back to the +, and i is set to the
                    // last digit, so the loop resumes at the operator.
                    int m = i;
                    do {
                        String subStr = formulaTmp.substring(i, ++m);
                        try {
                            Double.parseDouble(subStr);
                            if (m >= formulaTmp.length()) {//如果数字结尾了，这个数字是整公式里面的最后一个数字，它将正常进行运算，如果当中有乱字符，则不进行运算， 放到渲染结果那取值
                                success = true;
                                break;
                            }
                        } catch (NumberFormatException e) {
                            m--;
                            break;
                        }
                    } while (true);

                    int len1 = m - i;

                    // Nothing parsed (e.g. a lone .), so the next segment starts after this
                    // character and this pass records nothing.
                    if (len1 == 0) {
                        push = m + 1;
                        start = push;
                        break;
                    } else {
                        if (!success) {
                            i = m - 1;
                            flag = true;
                            continue;
                        }
                    }
                } else if (temp == '-') {
                    // With no operand before it, the first minus is let through as a sign; a
                    // second one in the same pass closes the segment at i with push = i - 1.
                    if (rightOperate) {
                        push = i - 1;
                    } else {
                        rightOperate = true;
                        continue;
                    }
                }

                // Other characters reaching here, such as letters, a bracket that yielded nothing
                // or a stray operator, end the segment just before them.
                addToFormulaList(formulaTmp, start, i);
                start = push;
                break;
            }
        } while (i < len);

        // Records the tail after the last boundary, which the loop itself never adds.
        addToFormulaList(formulaTmp, start, len);

        if (CollectionUtils.isEmpty(Formulas)) {
            return formulaTmp;
        }

        //反转列表, 从后面进行拼接
        Collections.reverse(Formulas);

        // Segments are rewritten from the last one back, so each replacement only shifts text
        // after the segments still pending and their stored offsets stay valid.
        for (Formula formula1 : Formulas) {
            if (null == formula1) {
                continue;
            }
            String result = calculateFormula(formula1.formula);
            // A result reading NaN puts the segment's original text back.
            if (result.equals(String.valueOf(Double.NaN))) {
                result = formula1.formula;
            }
            formulaTmp = formulaTmp.substring(0, formula1.start) + result + formulaTmp.substring(formula1.end);
        }

        // The rewritten text is scanned again so that segments joined by a rewrite get evaluated;
        // with recursion on, the only exit is a pass that records no segment.
        if (needRecursion) {
            return calculate(formulaTmp, true);
        }

        return formulaTmp;
    }

    /**
     * 添加到公式队列
     *
     * @param formula 要添加的公式
     * @param start   开始位置
     * @param end     结束位置
     */
    private static void addToFormulaList(String formula, int start, int end)//确认，如是有符号公式，就放到公式列表
    {
        // Empty ranges are ignored, and a lone number or operator-free text is dropped, so
        // Formulas only ever holds arithmetic segments.
        if (end > start) {
            Formula formula1 = new Formula();
            formula1.start = start;
            formula1.end = end;
            formula1.formula = formula.substring(start, end);

            //如果是合法的公式，就放入队列里面,合法公式有:加减乘除运算符+数字+负号，其它的不能放入队列里面
            if (isLegalExpression(formula1.formula)) {
                Formulas.add(formula1);
            }
        }
    }

    /**
     * 对耦合的括号进行计算
     *
     * @param formula 要解析的公式
     * @return 解析后的公式
     */
    @SuppressWarnings("IfCanBeSwitch")
    private static String bracketCalculates(String formula) {
        int len = formula.length();
        int i = 0;
        char temp;
        // len is refreshed after each splice so the scan bound follows the changed text.
        while (i < len) {
            temp = formula.charAt(i);
            if (temp == '(') {
                int rightPosition = formula.indexOf(")", i + 1);
                int leftPosition = formula.indexOf("(", i + 1);
                // The next ) comes before any later (, so this bracket has nothing nested. When no
                // later ( exists, indexOf gives -1 and the nested branch below handles it.
                if (leftPosition > rightPosition) {
                    if (!isBracketOfMath(formula, i, rightPosition)) {
                        String temp1 = formula.substring(i + 1, rightPosition);
                        try {
                            Double.parseDouble(temp1);
                            // A bracketed plain number loses its brackets, e.g. (5) becomes 5.
                            formula = formula.substring(0, i) + temp1 + formula.substring(rightPosition + 1);
                            len = formula.length();
                        } catch (Exception e) {
                            // Other content is evaluated recursively and written back inside
                            // brackets, whether or not it became a number.
                            temp1 = calculate(temp1, true);
                            try {
                                Double.parseDouble(temp1);
                                formula = formula.substring(0, i) + "(" + temp1 + ")" + formula.substring(rightPosition + 1);
                                len = formula.length();
                            } catch (Exception e1) {
                                formula = formula.substring(0, i) + "(" + temp1 + ")" + formula.substring(rightPosition + 1);
                                len = formula.length();
                            }
                        }
                        if (!Utils.isNullString(temp1)) {
                            i += temp1.length();
                        }
                    } else {
                        i = rightPosition;
                    }
                } else {
                    // Depth count from after the bracket: each inner ( raises leftCharNum, each )
                    // at depth above one lowers it, and a ) at depth one is the match. The count
                    // stops there or at the end of the text.
                    int leftCharNum = 1;
                    int rightCharNum = 0;
                    int pos = i + 1;
                    do {
                        char temp1 = formula.charAt(pos++);
                        if (temp1 == '(') {
                            leftCharNum++;
                        }
                        if (temp1 == ')') {
                            if (leftCharNum > 1) {
                                leftCharNum--;
                            } else {
                                rightCharNum++;
                            }
                        }
                        if (pos >= len) {
                            break;
                        }
                        if (rightCharNum == 1) {
                            break;
                        }
                    } while (true);
                    // Only a matched group is replaced, by running convert on its inside, so
                    // nested groups go through the whole pipeline; an unmatched ( is passed by one
                    // character.
                    if (leftCharNum == rightCharNum && leftCharNum == 1) {
                        formula = formula.substring(0, i + 1) + convert(formula.substring(i + 1, pos - 1)) + formula.substring(pos - 1);
                        len = formula.length();
                        i = pos + 1;
                    } else {
                        i++;
                    }
                }

            } else {
                i++;
            }
        }
        return formula;
    }

    private static boolean isBracketOfMath(String formula, int i, int rightPosition) {
        // Tests whether the text from seven characters before the bracket up to, but not
        // including, its closing bracket matches a math call; a start before index 0 throws inside
        // the try and gives false.
        try {
            String temp1 = formula.substring(i - 7, rightPosition);
            if (temp1.matches("math\\.(sum|max|min|avg)\\((.*?)\\)")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 对基础公式进行计算
     *
     * @param formula 要解析的公式
     * @return 解析后的公式
     */
    private static String calculateFormula(String formula) {
        // Empty input gives an empty string.
        if (Utils.isNullString(formula)) {
            return "";
        }
        formula = replaceVariableToRealValue(formula);
        formula = replaceMathToRealValue(formula);
        String header = "";
        String tail = "";
        String footer = "";

        // One leading + * / and one trailing operator are set aside and put back around the
        // result, e.g. +3*4- keeps its + and - around the value of 3*4. A leading minus stays, so
        // a negative first number keeps its sign.
        if (formula.matches("^(\\+|\\*|/).*")) {
            header = formula.substring(0, 1);
            formula = formula.substring(1);
        }
        if (formula.matches(".*(\\+|-|\\*|/)$")) {
            tail = formula.substring(formula.length() - 1);
            formula = formula.substring(0, formula.length() - 1);
        }
        if (!Utils.isNullString(formula)) {
            try {
                // A plain number is kept as written; anything else goes to
                // CalculatorUtils.conversion, and a null or empty answer leaves the text
                // unchanged.
                Double.parseDouble(formula);
            } catch (NumberFormatException e) {
                try {
                    String calString = CalculatorUtils.conversion(formula);
                    if (!Utils.isNullString(calString)) {
                        // stripTrailingZeros().toString() can use exponent form, so a value of 10
                        // comes back as 1E+1, and that is the text spliced into the formula.
                        formula = new BigDecimal(calString).stripTrailingZeros().toString();
                    }
                } catch (Exception ex) {
                    e.printStackTrace();
                }
            }
            footer = formula;
        }
        return header + footer + tail;
    }

    /**
     * 判定是否是合法公式
     *
     * @param formula 要解析的公式
     * @return
     */
    private static boolean isLegalExpression(String formula) {
        if (Utils.isNullString(formula)) {
            return false;
        }
        // A number, even with one operator stripped from either end, is not legal: 3+ and -5 give
        // false, ${num3}+${num4} gives true, and text with no operator gives false.
        if (formula.matches("^(\\+|\\*|/).*"))
            formula = formula.substring(1);
        if (formula.matches(".*(\\+|-|\\*|/)$"))
            formula = formula.substring(0, formula.length() - 1);

        try {
            Double.parseDouble(formula);
        } catch (Exception e) {
            if (formula.contains("+") || formula.contains("-") || formula.contains("*") || formula.contains("/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是不是数字
     *
     * @param numberStr 数字字符串
     * @return
     */
    private static boolean isNumber(String numberStr) {
        // Any parse failure, including a null argument, gives false.
        try {
            Double.parseDouble(numberStr);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 进行子公式进行计算,即对数学函数进行筛选，获取该类型的公式
     *
     * @param formula        传入要计算的公式
     * @param matchFromStart 是否从开头匹配
     * @return
     */
    private static String subformCalculate(String formula, boolean matchFromStart) {
        // matchFromStart anchors the pattern so only a call at the very start counts. The lazy
        // group stops at the first ), and the last match (or an empty string) is returned, e.g.
        // math.max(xxx)+1 gives math.max(xxx).
        Pattern p = Pattern.compile((matchFromStart ? "^" : "") + "math\\.(sum|max|min|avg)\\((.*?)\\)");
        Matcher matcher = p.matcher(formula);
        formula = "";

        while (matcher.find()) {
            formula = matcher.group(0);
        }
        return formula;
    }

    /**
     * 获取括号内的值
     *
     * @param formula 传入公式
     * @param start   开始位置
     * @return
     */
    private static String getValueInBracket(String formula, int start) {
        int len = formula.length();

        // Returns the content of the first bracket from start on, using the same depth count as
        // bracketCalculates. A simple bracket that passes the math-call test is skipped to its ),
        // an unmatched nested one is passed over, and null means nothing was found.
        for (int i = start; i < len; i++) {
            char temp = formula.charAt(i);
            if (temp == '(') {
                int rightPosition = formula.indexOf(")", i + 1);
                int leftPosition = formula.indexOf("(", i + 1);
                if (leftPosition > rightPosition) {
                    if (isBracketOfMath(formula, i, rightPosition)) {
                        i = rightPosition;
                    } else {
                        return formula.substring(i + 1, rightPosition);
                    }
                } else {
                    int leftCharNum = 1;
                    int rightCharNum = 0;
                    int pos = i + 1;
                    do {
                        char temp1 = formula.charAt(pos++);
                        if (temp1 == '(') {
                            leftCharNum++;
                        }
                        if (temp1 == ')') {
                            if (leftCharNum > 1) {
                                leftCharNum--;
                            } else {
                                rightCharNum++;
                            }
                        }
                        if (pos >= len) {
                            break;
                        }
                        if (rightCharNum == 1) {
                            break;
                        }
                    } while (true);
                    if (leftCharNum == rightCharNum && leftCharNum == 1) {
                        return formula.substring(i + 1, pos - 1);
                    }
                }
            }
        }
        return null;
    }

    /**
     * math部分是利用带公式计算的替换值
     *
     * @param formula
     * @return
     */
    @SuppressWarnings("SuspiciousMethodCalls")
    private static String replaceMathToRealValue(String formula) {

        Pattern p = Pattern.compile("math\\.(sum|max|min|avg)\\((.*?)\\)");
        Matcher matcher = p.matcher(formula);

        // Each call whose argument is a key in variables is replaced by that value. String.replace
        // swaps every copy of the call text, while the matcher keeps walking the original string.
        while (matcher.find()) {
            String s = matcher.group(0);
            String variable = matcher.group(2);
            if (variables.containsKey(variable)) {
                formula = formula.replace(s, variables.get(variable));
            }
        }

        return formula;
    }

    /**
     * 把公式里面${}带的属性替换成实际的值
     *
     * @param formula 传入公式
     * @return 替换后的公式
     */
    @SuppressWarnings("SuspiciousMethodCalls")
    private static String replaceVariableToRealValue(String formula) {//属性部分是利用静态转换替换值

        //利用正则匹配，筛选出${}里面的内容
        Pattern p = Pattern.compile("\\$\\{(.*?)\\}");
        Matcher matcher = p.matcher(formula);

        // Unknown keys keep their ${...} text, e.g. ${num1}*${zz} becomes 3*${zz}.
        while (matcher.find()) {
            String str = matcher.group(0);
            String variable = matcher.group(1);
            //字典表中有就替换
            if (variables.containsKey(variable)) {
                formula = formula.replace(str, variables.get(variable));
            }
        }

        return formula;
    }

    /**
     * 订阅属性部分,找到公式里面${}带的所有属性
     *
     * @param formula 传入公式
     * @return 属性列表
     */
    public static List<String> subscribe(String formula) {
        List<String> subscribeList = new ArrayList<>();
        int len = formula.length();
        int pos = 0;

        // Keys are collected in order of appearance with duplicates kept, e.g. ${a}+${b}+${a}
        // gives a, b, a.
        for (int i = pos; i < len; i++) {
            int n = formula.indexOf("${", i);
            if (n >= 0) {
                i = n;
                int m = formula.indexOf("}", i + 1);
                if (m < 0) {//防止后面跟着一个{不成对，免得多订阅
                    i++;
                    continue;
                }
                subscribeList.add(formatKey(formula.substring(i, m + 1)));
                // The loop increment then resumes just after the closing brace.
                i = m;
            } else {
                // No further ${ ends the loop.
                i = len;
            }

        }

        return subscribeList;
    }

    /**
     * ${test} 变成test
     * ${fb60e58152b7b539} 变成fb60e58152b7b539
     *
     * @param variableKey
     * @return
     */
    private static String formatKey(String variableKey) {
        // Otherwise strips the ${ prefix and the last character, which subscribe always passes as
        // the closing brace.
        if (!variableKey.startsWith("${")) {
            return variableKey;
        }
        return variableKey.substring(2, variableKey.length() - 1);
    }

    /**
     * 错误输入字符测试
     */
    public static void test() {

        // Each case runs a malformed formula through convert and logs input and output regardless
        // of mLogEnable; all start with juxtaposed variables and the stray letters ge.
        String input1 = "${num2}${num1}*${num2}ge+(${num3}+${num4})+(math.sum(xxx)+math.max(xxx))";
        String output1 = convert(input1);
        ELog.e(TAG, "\ninput1:" + input1 + "\noutput1:" + output1);

        // The final ) is dropped, leaving a bracket unmatched.
        String input2 = "${num2}${num1}*${num2}ge+(${num3}+${num4})+(math.sum(xxx)+math.max(xxx)";
        String output2 = convert(input2);
        ELog.e(TAG, "\ninput2:" + input2 + "\noutput2:" + output2);

        // An extra ) follows ${num3}+.
        String input3 = "${num2}${num1}*${num2}ge+(${num3}+)${num4})+(math.sum(xxx)+math.max(xxx))";
        String output3 = convert(input3);
        ELog.e(TAG, "\ninput3:" + input3 + "\noutput3:" + output3);

        // math.+sum no longer matches the function pattern.
        String input4 = "${num2}${num1}*${num2}ge+(${num3}+${num4})+(math.+sum(xxx)+math.max(xxx))";
        String output4 = convert(input4);
        ELog.e(TAG, "\ninput4:" + input4 + "\noutput4:" + output4);

        // Adds a negative multiplier and a negated math call.
        String input5 = "${num2}${num1}*${num2}ge+(${num3}+${num4})*-2+(-math.sum(xxx)+math.max(xxx))";
        String output5 = convert(input5);
        ELog.e(TAG, "\ninput5:" + input5 + "\noutput5:" + output5);

        // Repeated + between the two calls.
        String input6 = "${num2}${num1}*${num2}ge+(${num3}+${num4})+(math.sum(xxx)+++math.max(xxx))";
        String output6 = convert(input6);
        ELog.e(TAG, "\ninput6:" + input6 + "\noutput6:" + output6);

        // A letter directly before math.
        String input7 = "${num2}${num1}*${num2}ge+(${num3}+${num4})+(dmath.sum(xxx)+++math.max(xxx))";
        String output7 = convert(input7);
        ELog.e(TAG, "\ninput7:" + input7 + "\noutput7:" + output7);

        String input8 = "${num2}${num1}*${num2}ge+(${num3}+${num4})+(-math.sum(xxx)+++math.max(xxx))";
        String output8 = convert(input8);
        ELog.e(TAG, "\ninput8:" + input8 + "\noutput8:" + output8);

        // Unknown keys, a $ not followed by {, and letters before a bracket.
        String input9 = "${num2}${feafenum1}*${num2}ge+($fefae{num3}+${num4})+faefa(math.sum(faafxxfx)+++math.max(xxx))";
        String output9 = convert(input9);
        ELog.e(TAG, "\ninput9:" + input9 + "\noutput9:" + output9);

    }

}
