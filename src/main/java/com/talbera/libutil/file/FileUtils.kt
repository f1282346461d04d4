/*
 * Helpers that pick a storage path, format byte counts as text, append, clear and read text files,
 * hash file contents with MD5, save a drawable as a PNG and report free external space. The object
 * holds only constants, so calls share no state and can come in any order. The size formatters
 * divide by the same 1024-based constants but differ in rounding: truncation, half-up through
 * BigDecimal, or String.format. The file, hash, PNG and free-space methods catch exceptions, log
 * them through Clog, and return an empty string, zero or nothing.
 */
package com.talbera.libutil.file

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.talbera.libutil.log.Clog
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.RandomAccessFile
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * File and storage utilities.
 */
object FileUtils {

    private const val TAG = "FileUtils"
    private const val MD5_BUFFER_SIZE = 1024

    /**
     * Binary units: 2^10, 2^20 and 2^30 bytes.
     */
    const val KB = 1024L
    const val MB = 1048576L
    const val GB = 1073741824L

    private const val BYTES_PER_UNIT = KB
    /**
     * formatFileSize moves to the next unit only while the value stays above 900, so 950 bytes
     * becomes 0.93KB.
     */
    private const val FORMAT_STEP_THRESHOLD = 900f

    /**
     * Returns the absolute path to [dir] under external storage when mounted, otherwise under app files dir,
     * or an empty string when neither is available.
     */
    @JvmStatic
    fun getSpecifyFileForPath(context: Context?, dir: String): String {
        val externalAvailable = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        val externalDirectory = Environment.getExternalStorageDirectory()
        // The external root is used only when it is mounted and exists. [dir] is appended as it
        // is, so it must carry its own leading separator.
        return if (externalAvailable && externalDirectory.exists()) {
            externalDirectory.absolutePath + dir
        } else {
            context?.filesDir?.absolutePath?.let { it + dir } ?: ""
        }
    }

    @JvmStatic
    fun getFileLength(path: String): Long {
        val file = File(path)
        // Returns -1 for a missing path or a directory, so callers can tell these apart from an
        // empty file.
        return if (file.exists() && file.isFile) file.length() else -1L
    }

    /**
     * Formats a raw byte count as G, M or KB, truncated to one decimal place.
     */
    @JvmStatic
    fun formatFileSizeCompact(sizeBytes: Float): String {
        // Example: 512 bytes gives about 4.77e-7 GB and 4.88e-4 MB, then 0.5 KB, so "0.5KB". 1.99
        // MB truncates to "1.9M".
        val gb = sizeBytes.toDouble() / GB
        if (gb < 1) {
            val mb = gb * BYTES_PER_UNIT
            if (mb < 1) {
                return truncateOneDecimal(mb * BYTES_PER_UNIT) + "KB"
            }
            return truncateOneDecimal(mb) + "M"
        }
        return truncateOneDecimal(gb) + "G"
    }

    /**
     * Formats using binary units; values of 1 KB and above are rounded to two decimal places via [BigDecimal].
     */
    @JvmStatic
    fun formatFileSizeDecimal(sizeBytes: Double): String {
        val kb = sizeBytes / BYTES_PER_UNIT
        if (kb < 1) {
            // Below 1 KB the raw double is printed, so 512.0 gives "512.0B".
            return "${sizeBytes}B"
        }
        val mb = kb / BYTES_PER_UNIT
        if (mb < 1) {
            // setScale keeps trailing zeros, so 1536 bytes gives "1.50KB".
            return roundTwoDecimals(kb) + "KB"
        }
        val gb = mb / BYTES_PER_UNIT
        if (gb < 1) {
            return roundTwoDecimals(mb) + "MB"
        }
        val tb = gb / BYTES_PER_UNIT
        if (tb < 1) {
            return roundTwoDecimals(gb) + "GB"
        }
        return BigDecimal.valueOf(tb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB"
    }

    /**
     * Formats a long file size; GB with 1 decimal, MB and KB with 1 decimal up to 100, otherwise 0 decimals.
     */
    @JvmStatic
    fun convertFileSize(size: Long): String =
        when {
            // Formats with the default locale. 150 MB gives "150 MB" and exactly 100 MB gives
            // "100.0 MB", because only values above 100 drop the decimal.
            size >= GB ->
                String.format("%.1f GB", size / GB.toFloat())

            size >= MB -> {
                val value = size / MB.toFloat()
                String.format(
                    if (value > 100) "%.0f MB" else "%.1f MB",
                    value,
                )
            }

            size >= KB -> {
                val value = size / KB.toFloat()
                String.format(
                    if (value > 100) "%.0f KB" else "%.1f KB",
                    value,
                )
            }

            else -> String.format("%d B", size)
        }

    /**
     * Alias for [formatFileSizeDecimal].
     */
    @JvmStatic
    fun getFormatSize(size: Double): String = formatFileSizeDecimal(size)

    /**
     * Returns `true` when [sizeBytes] exceeds [limitMb] megabytes.
     */
    @JvmStatic
    fun isLargeFile(sizeBytes: Long, limitMb: Long): Boolean = sizeBytes > limitMb * MB

    /**
     * Appends rather than overwrites: the seek moves to the current end before writing the UTF-8
     * bytes.
     */
    @JvmStatic
    fun writeTextToFile(content: String, filePath: String) {
        try {
            val file = File(filePath)
            if (!file.exists()) {
                // Parent directories must exist first, or createNewFile throws.
                file.parentFile?.mkdirs()
                file.createNewFile()
            }
            // Mode "rwd" writes the file's content to storage synchronously on each write.
            RandomAccessFile(file, "rwd").use { randomAccess ->
                randomAccess.seek(file.length())
                val data = content.toByteArray()
                randomAccess.write(data)
            }
        } catch (e: Exception) {
            Clog.e(TAG, "writeTextToFile failed: ${e.message}")
        }
    }

    @JvmStatic
    fun clearInfoForFile(fileName: String) {
        try {
            val file = File(fileName)
            if (!file.exists()) {
                file.createNewFile()
            }
            // FileWriter without append truncates the file to zero length. No parent directories
            // are made here, so a missing parent ends up in the catch.
            FileWriter(file).use { writer ->
                writer.write("")
            }
        } catch (e: Exception) {
            Clog.e(TAG, "clearInfoForFile failed: ${e.message}")
        }
    }

    @JvmStatic
    fun readString(fileName: String): String {
        val file = File(fileName)
        if (!file.exists()) {
            return ""
        }
        return try {
            file.inputStream().use { inputStream ->
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                String(buffer)
            }
        } catch (e: Exception) {
            Clog.e(TAG, "readString failed: ${e.message}")
            ""
        }
    }

    /**
     * Computes a lowercase hex MD5 digest for the file contents.
     */
    @JvmStatic
    fun getFileMd5(file: File?): String {
        // A null file, a directory or a missing path gives "".
        if (file == null || !file.isFile) {
            return ""
        }
        return try {
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { inputStream ->
                val buffer = ByteArray(MD5_BUFFER_SIZE)
                var read: Int
                while (inputStream.read(buffer).also { read = it } != -1) {
                    // Only the bytes actually read are fed in, since the last chunk is usually
                    // shorter than 1024.
                    digest.update(buffer, 0, read)
                }
            }
            // The 16-byte digest becomes 32 hex characters.
            toHexString(digest.digest())
        } catch (e: Exception) {
            Clog.e(TAG, "getFileMd5 failed: ${e.message}")
            ""
        }
    }

    @JvmStatic
    fun byteToMOrGOrKb(size: Float): String = formatFileSizeCompact(size)

    @JvmStatic
    fun formatFileSize(context: Context?, sizeBytes: Long): String =
        formatFileSize(context, sizeBytes, Locale.US)

    /**
     * Scales [sizeBytes] by 1024 while it exceeds 900 and formats it with [locale];
     * returns an empty string when [context] is null.
     */
    @JvmStatic
    fun formatFileSize(context: Context?, sizeBytes: Long, locale: Locale): String {
        // A null context returns "". The context is not used otherwise.
        context ?: return ""
        var size = sizeBytes.toFloat()
        var unit = "B"

        // Example: 1,000,000 bytes becomes 976.56 KB, which is above 900, then 0.95 MB, giving
        // "0.95MB". 500,000 bytes stops at 488.28 KB and prints "488KB".
        if (size > FORMAT_STEP_THRESHOLD) {
            size /= BYTES_PER_UNIT.toFloat()
            unit = "KB"
        }
        if (size > FORMAT_STEP_THRESHOLD) {
            size /= BYTES_PER_UNIT.toFloat()
            unit = "MB"
        }
        if (size > FORMAT_STEP_THRESHOLD) {
            size /= BYTES_PER_UNIT.toFloat()
            unit = "GB"
        }
        if (size > FORMAT_STEP_THRESHOLD) {
            size /= BYTES_PER_UNIT.toFloat()
            unit = "TB"
        }
        if (size > FORMAT_STEP_THRESHOLD) {
            size /= BYTES_PER_UNIT.toFloat()
            unit = "PB"
        }

        val formatted = if (size < 100) {
            String.format(locale, "%.2f", size)
        } else {
            String.format(locale, "%.0f", size)
        }
        return formatted + unit
    }

    private fun roundTwoDecimals(number: Double): String {
        // Building from the double's string keeps the short decimal form. 1.005 rounds to "1.01",
        // while the exact binary value 1.00499… would give "1.00".
        val bd = BigDecimal(number.toString())
        return bd.setScale(2, RoundingMode.HALF_UP).toPlainString()
    }

    @JvmStatic
    fun saveDrawableAsPng(path: String?, icon: Drawable?) {
        if (path.isNullOrEmpty() || icon == null) {
            return
        }
        var bitmap: Bitmap? = null
        try {
            bitmap =
                if (Build.MANUFACTURER != "Xiaomi" && icon is BitmapDrawable) {
                    icon.bitmap
                } else {
                    null
                }
            // Draw the drawable into a new bitmap when no usable bitmap is available
            if (bitmap == null || bitmap.isRecycled) {
                // Drawables with no intrinsic size report -1, so createBitmap throws and the catch
                // logs it.
                bitmap =
                    Bitmap.createBitmap(
                        icon.intrinsicWidth,
                        icon.intrinsicHeight,
                        Bitmap.Config.ARGB_8888,
                    )
                val canvas = Canvas(bitmap!!)
                icon.setBounds(0, 0, canvas.width, canvas.height)
                icon.draw(canvas)
            }
            FileOutputStream(path).use { outputStream ->
                bitmap?.compress(Bitmap.CompressFormat.PNG, 50, outputStream)
            }
        } catch (e: Exception) {
            Clog.e(TAG, "saveDrawableAsPng failed: ${e.message}")
        } finally {
            // Only a bitmap created here is recycled. The drawable's own bitmap stays with the
            // drawable.
            bitmap?.takeIf { !it.isRecycled && it !== (icon as? BitmapDrawable)?.bitmap }?.recycle()
        }
    }

    /**
     * Available space under external storage root in bytes, or `0` if it cannot be read.
     */
    @JvmStatic
    fun getAvailableStorageBytes(): Long =
        try {
            val stat = StatFs(Environment.getExternalStorageDirectory().path + "/")
            // The long getters keep the product of block size and block count from overflowing.
            // Any failure returns 0.
            stat.blockSizeLong * stat.availableBlocksLong
        } catch (_: Exception) {
            0L
        }

    private fun toHexString(bytes: ByteArray?): String {
        if (bytes.isNullOrEmpty()) {
            return ""
        }
        return buildString(bytes.size * 2) {
            for (byte in bytes) {
                // The mask turns a signed byte into 0–255, so -1 gives "ff". A single digit such
                // as "a" is padded to "0a".
                val value = (byte.toInt() and 0xFF).toString(16)
                if (value.length < 2) {
                    append('0')
                }
                append(value)
            }
        }
    }

    private fun truncateOneDecimal(number: Double): String {
        val bd = BigDecimal(number.toString())
        // RoundingMode.DOWN truncates toward zero, so 2.99 becomes "2.9".
        return bd.setScale(1, RoundingMode.DOWN).toString()
    }
}
