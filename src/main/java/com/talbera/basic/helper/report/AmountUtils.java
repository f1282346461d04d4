/*
 * Converts money amounts between fen (hundredths) and yuan strings in several styles, plus a
 * byte-count formatter. The long-based fen2yuan variants strip the sign and delegate to
 * fen2yuan(String, boolean), which accepts only plain digit strings, then put the sign back in
 * front. The WithComma variants pass the result to priceWithComma, which inserts thousands
 * separators. changeF2Y and changeY2F do their own digit handling independently.
 */
package com.talbera.basic.helper.report;

import android.text.TextUtils;

import com.talbera.basic.R;
import com.talbera.basic.SingletonHolder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 金额转换工具类
 * 200 -> 2.00 2 -> 0.02
 */
public class AmountUtils {

    /**
     * 匹配分的正则
     */
    public final static String CURRENCY_FEN_REGEX = "\\-?[0-9]+";

    /**
     * 将分为单位的转换为元 （除100）
     *
     * @param amount 金额
     * @return 金额格式化后的字符串
     * @throws Exception 非数值类型
     */
    public static String changeF2Y(Long amount) throws Exception {
        // A Long's text always matches the regex, so this throws only through a
        // NullPointerException when amount is null.
        if (!amount.toString().matches(CURRENCY_FEN_REGEX)) {
            throw new Exception(SingletonHolder.APPLICATION.getString(R.string.str_exception_amount_format));
        }
        boolean flag = false;
        String amStr = amount.toString();
        // The sign is removed before formatting and added back at the end, so -5 gives "-0.05".
        if (amStr.charAt(0) == '-') {
            flag = true;
            amStr = amStr.substring(1);
        }

        StringBuffer sb = new StringBuffer();

        // Pads by digit count: "5" becomes "0.05" and "42" becomes "0.42". Longer strings split
        // off the last two digits as decimals.
        switch (amStr.length()) {
            case 1:
                sb.append("0.0").append(amStr);
                break;
            case 2:
                sb.append("0.").append(amStr);
                break;
            default:
                String amStrS1 = amStr.substring(0, amStr.length() - 2);
                for (int i = 1; i <= amStrS1.length(); i++) {
                    // Walks the integer digits right to left, adding a comma before every fourth,
                    // seventh and later digit. For 123456 the integer part "1234" builds "432,1".
                    if ((i - 1) % 3 == 0 && i != 1) {
                        sb.append(",");
                    }
                    sb.append(amStrS1.substring(amStrS1.length() - i, amStrS1.length() - i + 1));
                }
                // Reversing restores the order ("1,234"), then the last two digits are appended,
                // giving "1,234.56".
                sb.reverse().append(".").append(amStr.substring(amStr.length() - 2));
                break;
        }
        if (flag) {
            return "-" + sb.toString();
        } else {
            return sb.toString();
        }
    }

    /**
     * 将元为单位的转换为分（乘100）
     *
     * @param amount 金额
     * @return 金额格式化后的字符串
     */
    public static String changeY2F(Long amount) {
        // Multiplies by 100 exactly with no decimals, so 12 becomes "1200". A null argument throws
        // NullPointerException on unboxing.
        return BigDecimal.valueOf(amount).multiply(new BigDecimal(100)).toString();
    }

    /**
     * 将元为单位的金额字符串转换为分，1.00 -> 100
     *
     * @param str_amount
     * @return
     */
    public static String changeY2F(String str_amount) {
        // Strips dollar signs, yuan signs and commas, so "￥1,234.5" becomes "1234.5".
        String currency = str_amount.replaceAll("\\$|\\￥|\\,", "");  //处理包含, ￥ 或者$的金额
        int index = currency.indexOf(".");
        int length = currency.length();
        String amLong;
        Long l;
        // Pads or truncates to exactly two decimal digits without rounding. "3" gives "300", "1.5"
        // gives "150", "1." gives "100", and "1.239" gives "123".
        if (index == -1) {
            amLong = currency + "00";
        } else if (length - index >= 3) {
            amLong = currency.substring(0, index + 3).replace(".", "");
        } else if (length - index == 2) {
            amLong = currency.substring(0, index + 2).replace(".", "") + 0;
        } else {
            amLong = currency.substring(0, index + 1).replace(".", "") + "00";
        }
        // Parsing drops leading zeros ("0.05" becomes "005", which becomes 5). Any leftover
        // non-digit text throws NumberFormatException.
        l = Long.valueOf(amLong);
        return l.toString();
    }

    /**
     * 将分为单位的转换为元
     *
     * @param fenStr
     * @return
     */
    public static String fen2yuan(long fenStr) {
        // For -150 the sign is "-" and the digits "150" format to "1.50", so the result is
        // "-1.50".
        String sign = fenStr < 0 ? "-" : "";
        String fen = fen2yuan(String.valueOf(Math.abs(fenStr)), false);

        return sign + fen;
    }

    /**
     * 将分为单位的转换为元
     *
     * @param fenStr
     * @return
     */
    public static String fen2yuanWhole(long fenStr) {
        // Removes the ".00" suffix for whole amounts, so 1200 gives "12" while 150 stays "1.50".
        String amount = fen2yuan(fenStr);
        return amount.replace(".00", "");
    }

    /**
     * 将分为单位的转换为元
     *
     * @param fen 分
     * @return 金额千位分隔符形式
     * @throws IllegalArgumentException
     */
    public static String fen2yuanWithComma(long fen) {
        String sign = fen < 0 ? "-" : "";
        // For 123456789 the yuan string "1234567.89" becomes "1,234,567.89".
        String price = sign + priceWithComma(fen2yuan(Math.abs(fen)));

        return price;
    }

    public static String fen2yuan(long fenStr, boolean isInt) {
        String sign = fenStr < 0 ? "-" : "";
        String fen = fen2yuan(String.valueOf(Math.abs(fenStr)), isInt);

        return sign + fen;
    }

    /**
     * 将分为单位的转换为元
     *
     * @param fen 分
     * @return 金额千位分隔符形式
     * @throws IllegalArgumentException
     */
    public static String fen2yuanWithComma(String fen) {
        // No sign handling here: fen must be digits only. An empty string becomes "0", which has
        // no decimal point, so priceWithComma throws.
        String price = priceWithComma(fen2yuan(fen, false));

        return price;
    }

    /**
     * 将分为单位的转换为元并保留2位小数（前台展示）
     *
     * @param fenStr 分
     * @param isInt
     * @return 单位元，保留2小数点
     * @throws IllegalArgumentException
     */
    public static String fen2yuan(String fenStr, boolean isInt) throws IllegalArgumentException {
        // Null or empty input returns "0", not "0.00".
        if (TextUtils.isEmpty(fenStr)) {
            return "0";
        }
        // Accepts only all-digit strings without a leading zero, except "0" itself. Anything else,
        // such as "-5" or "012", falls through to the exception.
        if (!((fenStr.startsWith("0") && fenStr.length() > 1) || !fenStr.matches("\\d+"))) {
            NumberFormat df = new DecimalFormat("0.00");
            // Values of one or two digits go through DecimalFormat even when isInt is true, so "0"
            // gives "0.00" and "5" gives "0.05".
            if (fenStr.length() <= 2) {
                return df.format(Double.parseDouble(fenStr) / 100.0);
            } else if (isInt && (Long.parseLong(fenStr) % 100) == 0) {
                return new StringBuilder(fenStr).substring(0, fenStr.length() - 2);
            } else {
                return new StringBuilder(fenStr).insert(fenStr.length() - 2, ".").toString();
            }
        }
        throw new IllegalArgumentException("Invalid fen String");
    }

    /**
     * 设置千位分隔符
     *
     * @param price 金额
     * @return 金额千位分隔符形式
     * @throws IllegalArgumentException
     */
    private static String priceWithComma(String price) throws IllegalArgumentException {
        if (price == null || "".equals(price)) {
            return price;
        }
        // The only dot must have exactly two digits after it. "12.5" and "12" both throw.
        if (price.lastIndexOf(".") != price.length() - 3) {
            throw new IllegalArgumentException("Invalid price String");
        }
        // Six characters or fewer means at most three integer digits, which need no comma.
        if (price.length() <= 6) {
            return price;
        }

        StringBuilder strBuilder = new StringBuilder(price);
        // len counts the integer digits beyond the first three. For "1234567.89", len is 4, so
        // commas go at index 1 and then index 5, giving "1,234,567.89". Each later position moves
        // by 4 to skip three digits and the comma just added.
        int len = price.length() - 6;
        int commaNum = len / 3 + 1;
        int begin = len % 3;
        // no leading comma when the integer digits are a multiple of three
        if (begin == 0) {
            begin = 3;
            commaNum--;
        }
        for (int i = 0; i < commaNum; i++) {
            strBuilder.insert(begin, ",");
            begin += 4;
        }
        return strBuilder.toString();
    }

    /**
     * 将分为单位的转换为元（除100）
     *
     * @param amount 金额
     * @return 金额格式化后的字符串
     * @throws Exception 非数值类型
     */
    public static String changeF2Y(String amount) throws Exception {
        // Unlike the Long overload, text like "1.5" or "abc" fails here and throws an Exception
        // with the localized message. Digit strings too large for a long throw
        // NumberFormatException in the next step.
        if (!amount.matches(CURRENCY_FEN_REGEX)) {
            throw new Exception(SingletonHolder.APPLICATION.getString(R.string.str_exception_amount_format));
        }
        BigDecimal amStr = BigDecimal.valueOf(Long.valueOf(amount).longValue());
        // Exact division with no fixed scale, so 150 gives "1.5", 200 gives "2" and 5 gives
        // "0.05", unlike the zero-padded output of changeF2Y(Long).
        amStr = amStr.divide(new BigDecimal(100));
        return amStr.toString();
    }

    /**
     * 转换文件大小
     *
     * @param fileS
     * @return
     */
    public static String convertFileSize(long fileS) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;

        String fileSizeString;

        // Uses 1024-based units. 1536 gives "1.5 KB", and 150 MiB gives "150 MB" because values
        // above 100 drop the decimal.
        if (fileS >= gb) {
            fileSizeString = String.format("%.1f GB", (float) fileS / gb);
        } else if (fileS >= mb) {
            float f = (float) fileS / mb;
            fileSizeString = String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (fileS >= kb) {
            float f = (float) fileS / kb;
            fileSizeString = String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else {
            // Sizes below 1024, including zero and negative values, are printed as whole bytes.
            fileSizeString = String.format("%d B", fileS);
        }

        return fileSizeString;
    }
}
