/*
 * Validates input strings with regular expressions and strips CJK ideographs from EditText input
 * through an InputFilter. It also transforms strings, either by a per-character XOR or into a
 * lowercase hexadecimal MD5 digest. Every validation uses full-string matching, so a partial match
 * returns false.
 */
package com.talbera.basic.helper

import android.text.InputFilter
import androidx.appcompat.widget.AppCompatEditText
import java.security.MessageDigest
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object StringHelper {

    /** 有效邮箱格式（宽松：local@domain.tld，tld 至少 2 位字母）。 */
    fun isEmail(email: String): Boolean =
        email.matches(Regex("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$"))

    /** 是否是手机号码。 */
    fun isMobileNumber(mobiles: String): Boolean {
        val regex = Regex("[1]\\d{10}")
        // The input must be exactly 11 digits starting with 1: 13800138000 passes, while a
        // 12-digit number or one with a leading + fails.
        return regex.matches(mobiles)
    }

    /** 匹配单个中英文标点符号字符。 */
    private val PUNCTUATION_PATTERN =
        Pattern.compile("[`~!@#\$^&*()=|{}':;',\\[\\].<>/?~！@#￥……&*（）——|{}【】‘；：”“'。，、？]")

    /**
     * matches() needs the whole input to be one listed character, so "!" gives true and "!!" or
     * "a!" gives false.
     */
    fun punctuationFormat(input: String): Boolean = PUNCTUATION_PATTERN.matcher(input).matches()

    /**
     * 过滤中文的输入过滤器
     */
    fun appendNoChineseFilter(editText: AppCompatEditText) {
        val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            val sb = StringBuilder()
            // This works per UTF-16 char, so ideographs outside the Basic Multilingual Plane are
            // kept; typing "a中b" is replaced by "ab".
            for (i in start until end) {
                val codePoint = source[i]
                if (isChineseChar(codePoint)) {
                    continue
                } else {
                    sb.append(codePoint)
                }
            }
            // 没有字符被过滤时返回 null，保留原输入
            if (end - start == sb.length) {
                null
            } else {
                sb.toString()
            }
        }
        // The filter is appended to the existing ones instead of replacing them, so earlier
        // filters such as a length limit keep running.
        editText.filters = editText.filters + inputFilter
    }

    /** 判断字符是否为中文字符 */
    fun isChineseChar(codePoint: Char): Boolean {
        return codePoint.code in 0x4E00..0x9FFF
                || codePoint.code in 0x3400..0x4DBF
                || codePoint.code in 0xF900..0xFAFF
    }

    /**
     * 密码为8到20位，须同时包含数字和字母，可含部分符号
     */
    fun checkPassWordNO(mobiles: String): Boolean {
        // The two lookaheads require at least one digit and one letter: abcdefg1 passes and
        // abcdefgh fails.
        val regex = Regex("^(?=.*\\d)(?=.*[a-zA-Z])[a-zA-Z\\d~!@#￥%^&*()_\\-+=\\\\|/,.?;:'\\[\\]{}<>。]{8,20}$")
        return regex.matches(mobiles)
    }

    fun convertMD5(inStr: String): String {
        val chars = inStr.toCharArray()
        val step1 = CharArray(inStr.length)
        val step2 = CharArray(inStr.length)
        for (i in chars.indices) {
            // Each char is XORed with 'r', 'e' and 'd' in turn, so the output is not a hash and
            // applying the method twice returns the input; chars is changed in place, but only
            // step2 is returned.
            chars[i] = (chars[i].code xor 'r'.code).toChar()
            step1[i] = (chars[i].code xor 'e'.code).toChar()
            step2[i] = (step1[i].code xor 'd'.code).toChar()
        }
        return String(step2)
    }

    @JvmStatic
    fun stringToMD5(input: String): String? {
        try {
            val md5 = MessageDigest.getInstance("MD5")
            val bs = md5.digest(input.toByteArray(Charsets.UTF_8))
            val builder = StringBuilder(bs.size * 2)
            for (b in bs) {
                val v = b.toInt() and 0xFF
                // Bytes below 16 get a leading zero so each byte yields two hex digits, giving a
                // 32-character result.
                if (v < 16) builder.append('0')
                builder.append(Integer.toHexString(v))
            }
            return builder.toString()
        } catch (ignored: Exception) {
        }
        // Reached only when the digest throws, so callers get null instead of a string.
        return null
    }
}
