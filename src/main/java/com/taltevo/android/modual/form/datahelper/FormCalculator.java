/*
 * Evaluates arithmetic expressions whose operands are placeholders written as ${key}. Values are
 * read from a DataPool, which DataPoolHelper.register returns for the key given to the
 * constructor. calculate first turns × and ÷ into * and /. functionCalculate then replaces each
 * math.sum/max/min/avg(${key}) with a number built from the indexed entries key.0 to key.(n-1).
 * The remaining placeholders are filled from the pool, and CalculatorUtils.conversion evaluates
 * the resulting text. subscribe uses the same scan to list the keys an expression refers to.
 */
package com.taltevo.android.modual.form.datahelper;

import android.text.TextUtils;

import com.taltevo.android.utils.CalculatorUtils;
import com.taltevo.android.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FormCalculator {
    private String mKey;
    private DataPool mDataPool;

    public FormCalculator(String key) {
        this.mKey = key;
        this.mDataPool = DataPoolHelper.register(key);
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    /**
     * Each "$" starts a placeholder that runs to the next "}", so "${a}+${b.c}" yields ["a",
     * "b.c"]; empty or null input gives an empty list.
     */
    public List<String> subscribe(String expressions) {
        List<String> keys = new ArrayList<>();
        if (Utils.isNullString(expressions)) {
            return keys;
        }

        int formIndex = 0;
        int curIndex = 0;
        int formLen = expressions.length();

        for ( ; curIndex < formLen ; ) {
            formIndex = expressions.indexOf("$", curIndex);
            if (formIndex < 0) {
                break;
            }

            curIndex = expressions.indexOf("}", formIndex + 1) + 1;
            keys.add(formatKey(expressions.substring(formIndex, curIndex)));
        }

        return keys;
    }

    /**
     * Drops the first two characters and the last, so "${price}" becomes "price"; this assumes "$"
     * is followed by "{" and the text ends with "}". Text not starting with "$" comes back
     * unchanged.
     */
    public static String formatKey(String key) {
        String newKey = key;
        if (newKey.startsWith("$")) {
            newKey = newKey.substring(2, key.length() - 1);
        }
        return newKey;
    }

    /**
     * Returns null when the input is empty, when nothing is left after substitution, or when the
     * final text cannot be parsed as a BigDecimal.
     */
    public BigDecimal calculate(String originExpressions, Integer index) {

        if (Utils.isNullString(originExpressions)) {
            return null;
        }

        originExpressions = originExpressions.replace("×", "*").replace("÷", "/");
        String expressions = functionCalculate(originExpressions);

        StringBuilder result = new StringBuilder();

        int formIndex = 0;
        int curIndex = 0;
        int formLen = expressions.length();

        while (curIndex < formLen) {
            formIndex = expressions.indexOf("$", curIndex);
            if (formIndex < 0) {
                break;
            }

            result.append(expressions.substring(curIndex, formIndex));
            curIndex = expressions.indexOf("}", formIndex + 1) + 1;
            String key = formatKey(expressions.substring(formIndex, curIndex));

            // 最后一个是数组，获取的时候只需要获取当前的值
            if (index != null && key.contains(".")) {
                key += ("." + index);
            }

            // Only the provider's string data is used; an empty string is turned into null so it
            // is written as "null" like a missing key.
            String data = mDataPool.getData(key) != null && mDataPool.getData(key).getFormDataProvider() != null && mDataPool.getData(key).getFormDataProvider().getData() != null ? mDataPool.getData(key).getFormDataProvider().getData() : null;
            if (TextUtils.isEmpty(data)) {
                data = null;
            }
            result.append(data);
        }

        if (curIndex < formLen) {
            result.append(expressions.substring(curIndex));
        }

        if (Utils.isNullString(result.toString())) {
            return null;
        }

        // Missing and empty operands both appear as the text "null" here, so with a=5 and b unset,
        // "${a}+${b}" becomes "5+0".
        String tmp = result.toString().replace("null", "0");
        String expression = CalculatorUtils.conversion(tmp);

        BigDecimal bigDecimal;
        try {
            // When conversion gives nothing, the substituted text itself is parsed, which succeeds
            // only if it is already a plain number.
            bigDecimal = new BigDecimal(!Utils.isNullString(expression) ? expression : tmp);
        } catch (Exception e) {
            e.printStackTrace();
            bigDecimal = null;
        }
        return bigDecimal;
    }

    /**
     * A pair that includes null counts as equal, so null entries stay where the sort leaves them.
     */
    private Comparator<BigDecimal> mComparator = (o1, o2) -> {
        if (o1 != null && o2 != null) {
            return o1.compareTo(o2);
        }
        return 0;
    };

    /**
     * Example: "math.sum(${a})*2" with a.0=1 and a.1=2 finds "(" at 8 and ")" at 13, copies the
     * empty prefix, appends "3.0", then appends "*2", giving "3.0*2".
     */
    private String functionCalculate(String expressions) {
        StringBuilder builder = new StringBuilder();
        int length = expressions.length();
        int lastMathVariableIndex = 0;
        int index = 0;
        while (index < length) {
            char c = expressions.charAt(index);
            if (c != '(') {
                index++;
                continue;
            }

            int lastIndex = expressions.indexOf(")", index + 1);
            if (!isBracketOfMath(expressions, index, lastIndex)) {
                index++;
                continue;
            }

            // Points at the "m" of "math.", because "math.sum" and the other three names are each
            // eight characters.
            int variableIndex = index - 8;
            String k = expressions.substring(index + 1, lastIndex);
            if (!k.startsWith("${") || !k.endsWith("}")) {
                index++;
                continue;
            }

            BigDecimal bigDecimal = null;
            k = formatKey(k);

            // Reads entries key.0 to key.(size-1), skips absent ones, and takes their values as
            // BigDecimal.
            int size = mDataPool.getDataSize(k);
            List list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                Data d = mDataPool.getData(k + "." + i);
                if (d != null) {
                    Object value = d.getValue();
                    list.add(value);
                }
            }

            int range = 3;
            // The three characters just before "(" pick the function.
            String variable = expressions.substring(Math.max(index - range, 0), index);

            if ("sum".equals(variable)) {
                bigDecimal = new BigDecimal(0);
                for (BigDecimal num : (List<BigDecimal>) list) {
                    if (num != null) {
                        bigDecimal = bigDecimal.add(num);
                    }
                }
            } else if ("max".equals(variable)) {
                Collections.sort(list, mComparator);
                bigDecimal = (BigDecimal) list.get(list.size() - 1);
            } else if ("min".equals(variable)) {
                Collections.sort(list, mComparator);
                bigDecimal = (BigDecimal) list.get(0);
            } else if ("avg".equals(variable)) {
                bigDecimal = new BigDecimal(0);
                for (BigDecimal num : (List<BigDecimal>) list) {
                    if (num != null) {
                        bigDecimal = bigDecimal.add(num);
                    }
                }
                // The average is taken in double arithmetic over the count of collected entries,
                // so it carries double precision.
                bigDecimal = BigDecimal.valueOf(bigDecimal.doubleValue()/list.size());
            }

            if (bigDecimal == null) {
                index++;
                continue;
            }

            // The first replacement copies everything before "math."; later ones copy from just
            // after the previous ")", which lastMathVariableIndex points to.
            if (lastMathVariableIndex == 0) {
                builder.append(expressions.substring(lastMathVariableIndex, variableIndex));
            } else if (lastMathVariableIndex + 1 < length && lastMathVariableIndex + 1 <= variableIndex) {
                builder.append(expressions.substring(lastMathVariableIndex + 1, variableIndex));
            }

            builder.append(bigDecimal.doubleValue());
            lastMathVariableIndex = lastIndex;
            index = lastIndex;
        }
        // No call was replaced, so the input is returned as it came.
        if (builder.length() == 0) {
            return expressions;
        }
        if (lastMathVariableIndex + 1 < length) {
            builder.append(expressions.substring(lastMathVariableIndex + 1));
        }

        return builder.toString();
    }

    /**
     * Fails quietly (false) when "(" is within the first eight characters or when no ")" follows,
     * because the substring call then throws.
     */
    private static boolean isBracketOfMath(String expressions, int leftBracketIndex, int lastBracketIndex) {
        int startMatchIndex = leftBracketIndex - 8;
        int endMatchIndex = lastBracketIndex + 1;
        boolean isBracketOfMath = false;
        try {
            isBracketOfMath = expressions.substring(startMatchIndex, endMatchIndex).matches("math\\.(sum|max|min|avg)\\((.*?)\\)");
        } catch (Exception e) {
            // ignore
        }
        return isBracketOfMath;
    }
}
