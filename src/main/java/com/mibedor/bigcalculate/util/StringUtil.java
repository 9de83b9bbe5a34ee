/*
 * Formats numbers and strings for display and colors parts of text with ForegroundColorSpan. The
 * number formatters share one rule: null becomes "-", "-" passes through, and text that BigDecimal
 * cannot parse becomes "-" after logging. The title span methods each compile a slash-terminated
 * pattern for dealPattern, which colors successive matches until the end of the text.
 */
package com.mibedor.bigcalculate.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.application.Constants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Passed to dealPattern: type 1 skips the first character of each match, and type 2 colors
     * from the match's first character.
     */
    private static final int SPANNABLE_TYPE_1 = 1;
    private static final int SPANNABLE_TYPE_2 = 2;

    /**
     * 获取热门搜索的title格式和颜色
     *
     * @param color
     * @param str
     * @return
     * @throws Exception
     */
    public static SpannableString getTopicSpan(int color, String str) throws Exception {
        SpannableString spannableString = new SpannableString(str);
        // 匹配的模式
        Pattern patten = Pattern.compile("：[^#]+/", Pattern.CASE_INSENSITIVE);
        // A match runs from a full-width colon to the last slash after it with no # in between.
        // For example, in "热搜：商品/" the colon is at index 2 and the slash at 5, so type 1 colors
        // indices 3 to 4, "商品".
        StringUtil.dealPattern(color, spannableString, patten, 0, SPANNABLE_TYPE_1);
        return spannableString;
    }

    /**
     * 获取门店排行的title格式和颜色
     *
     * @param color
     * @param str
     * @return
     * @throws Exception
     */
    public static SpannableString getStoreRankSpan(int color, String str) throws Exception {
        SpannableString spannableString = new SpannableString(str);
        // 匹配的模式
        Pattern patten = Pattern.compile("[^#]+/", Pattern.CASE_INSENSITIVE);
        // Without a leading colon, a match starts at the first non-# character and runs greedily
        // to the last slash. For example, "a/b/" is one match, and characters 0 to 2 are colored,
        // leaving the final slash plain.
        StringUtil.dealPattern(color, spannableString, patten, 0, SPANNABLE_TYPE_2);
        return spannableString;
    }

    /**
     * 正则表达式匹配
     *
     * @param color
     * @param spannableString
     * @param patten
     * @param start
     * @param type            1：跳过匹配的首字符着色，2：从匹配处开始着色
     * @throws Exception
     */
    private static void dealPattern(int color, SpannableString spannableString, Pattern patten, int start, int type) throws Exception {

        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }
            // end points at the match's final character, the slash, and spans exclude their end
            // index, so the slash is never colored.
            int end = matcher.start() + key.length() - 1;
            if (type == 1) {
                spannableString.setSpan(new ForegroundColorSpan(color), matcher.start() + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (type == 2) {
                spannableString.setSpan(new ForegroundColorSpan(color), matcher.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The recursive call rescans from the start of the text but skips matches that begin
            // before end, so each level colors the next match. The break ends this level after one
            // match, since the recursion handles the rest.
            if (end < spannableString.length()) {
                // 如果整个字符串还未验证完，则继续。。
                dealPattern(color, spannableString, patten, end, type);
            }
            break;
        }
    }

    /**
     * 正则表达式
     *
     * @param key
     * @param keyWords
     * @return
     */
    public static SpannableString setKeyWordColor(int color, String key, String keyWords) {
        SpannableString s = new SpannableString(key);
        // keyWords is compiled as a regular expression, so characters such as . or ( keep their
        // regex meaning, and an invalid pattern throws PatternSyntaxException; every match is
        // colored.
        Pattern p = Pattern.compile(keyWords);
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return s;
    }

    public static CharSequence setSingleSizeColor(int color, String string) {
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        // Coloring begins at index 5, so a string shorter than 5 characters makes setSpan throw
        // IndexOutOfBoundsException.
        style.setSpan(new ForegroundColorSpan(color), 5,
                string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    public static CharSequence setSearchText(int color, String string, String keyword) {
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        // Only the first occurrence of keyword is colored; if it is absent, the text is returned
        // uncolored.
        int start = string.indexOf(keyword);
        if (start != -1) {
            style.setSpan(new ForegroundColorSpan(color), start,
                    start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * 42,143这样的数字转换
     *
     * @param str
     * @return
     */
    public static String getNumFormatForString(String str) {
        String content = "";
        if (str == null) {
            content = "-";
        } else if (!str.equals("-")) {
            try {
                BigDecimal bigDecimal = new BigDecimal(str);
                DecimalFormat df = new DecimalFormat(",###");
                // Rounds half up to a whole number before grouping, e.g. "42143.5" gives "42,144"
                // and "-1234.5" gives "-1,235".
                content = df.format(bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP));
            } catch (Exception e) {
                Logger.e(Constants.TAG, "'StringUtil' The ClassCastException of String to BigDecimal");
                content = "-";
            }
        } else {
            content = str;
        }
        return content;
    }

    /**
     * 实时数据的格式显示 ¥42,143
     *
     * @param str
     * @return
     */
    public static String getInstantDataFormat(String str) {
        String content = "";
        if (str == null) {
            content = "-";
        } else if (!str.equals("-")) {
            try {
                BigDecimal bigDecimal = new BigDecimal(str);
                DecimalFormat df = new DecimalFormat(",###");
                // Same as getNumFormatForString but prefixed with ¥, e.g. "42143.4" gives
                // "¥42,143".
                content = "¥" + df.format(bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP));
            } catch (Exception e) {
                Logger.e(Constants.TAG, "'StringUtil' The ClassCastException of String to BigDecimal: " + e.toString());
                content = "-";
            }
        } else {
            content = str;
        }
        return content;
    }

    public static String getPercentageForOneDecimal(String str) {
        return getPercentageForDecimal(str, 1);
    }

    /**
     * 保留小数点后n位
     *
     * @param str         字符串
     * @param decimalNums 保留几位小数点
     * @return
     */
    public static String getPercentageForDecimal(String str, int decimalNums) {
        String content = "";
        if (str == null) {
            content = "-";
        } else if (!str.equals("-")) {
            try {
                BigDecimal bigDecimal = new BigDecimal(str);
                // The value is only rounded, not multiplied by 100, e.g. ("12.345", 1) gives
                // "12.3%" and ("7", 2) gives "7.00%".
                content = bigDecimal.setScale(decimalNums, BigDecimal.ROUND_HALF_UP) + "%";
            } catch (Exception e) {
                Logger.e(Constants.TAG, "'StringUtil' The ClassCastException of String to BigDecimal");
                content = "-";
            }
        } else {
            content = str;
        }
        return content;
    }

    public static String floatToString(float value, boolean percent) {
        String str;
        if (percent) {
            // Percentages keep one decimal, e.g. 12.25f gives "12.3%"; other values are rounded
            // half up to whole numbers with grouping, e.g. 42143.6f gives "42,144".
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            str = df.format(value) + "%";
        } else {
            DecimalFormat df = new DecimalFormat(",###");
            df.setRoundingMode(RoundingMode.HALF_UP);
            str = String.valueOf(df.format(value));
        }
        return str;
    }

    /**
     * 判断字符串中是否包含汉字
     *
     * @param str
     * @return
     */
    public static boolean isContainChinese(String str) {
        // The range U+4E00 to U+9FA5 covers the common CJK unified ideographs. One match anywhere
        // returns true, and a null str throws NullPointerException.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 解析排行榜中销售数据
     *
     * @param value
     * @return
     */

    public static float parseString2Float(String value) {
        float res;
        // Only the exact "-" placeholder maps to 0; null throws NullPointerException, and other
        // non-numeric text throws NumberFormatException.
        if (value.equals("-")) {
            res = 0;
        } else {
            res = Float.parseFloat(value);
        }
        return res;
    }

    /**
     * 排行榜品牌和商品截取
     *
     * @param str
     * @param length
     * @return
     */
    public static String substring(String str, int length) {
        if (!TextUtils.isEmpty(str)) {
            int len = str.length();
            // Text longer than length is cut to length characters plus "...", e.g. ("abcdefg", 5)
            // gives "abcde..."; empty or null text becomes "-".
            if (len > length) {
                str = str.substring(0, length) + "...";
            }
        } else {
            str = "-";
        }
        return str;
    }

    public static String substring(String str) {
        if (!TextUtils.isEmpty(str)) {
            int len = str.length();
            if (len > 10) {
                // Up to 10 characters stay as they are, and 11 to 19 are split into two lines
                // after the tenth. 20 or more keep 10 characters, a line break, the next 9 and
                // "...", so a 25-character name shows 19 of its characters.
                if (10 < len && len < 20) {
                    str = str.substring(0, 10) + "\n" + str.substring(10, len);
                } else {
                    str = str.substring(0, 10) + "\n" + str.substring(10, 19) + "...";
                }
            }
        } else {
            str = "-";
        }
        return str;
    }

}
