package com.talbera.basic.bean

object AppVersionFormatter {

    /**
     * For example 1002003 becomes "1.2.3" and 10000 becomes "10.0".
     */
    fun versionInt2String(code: Int): String {
        val codeStr = code.toString()
        val chunks = mutableListOf<String>()
        var end = codeStr.length
        while (end > 0) {
            // Clamped so the leftmost group may hold fewer than three digits.
            val start = (end - 3).coerceAtLeast(0)
            val part = codeStr.substring(start, end)
            chunks.add(part)
            end = start
        }
        // Groups of three digits from the right; leading zeros are dropped from each group
        val trimmed = chunks.reversed().map { part -> part.trimStart('0').ifEmpty { "0" } }
        return trimmed.joinToString(".")
    }
}
