/*
 * Formats byte counts into readable size strings, reads file lengths, hashes files with MD5 and
 * saves a Drawable as a PNG file. All three formatters scale by 1024, but each steps and rounds
 * differently: formatFileSize moves up a unit once a value passes 900, formatFileSizeCompact
 * truncates to one decimal, and formatFileSizeDecimal rounds half-up to two decimals. getFileMd5
 * passes its digest to toHexString, and errors are logged through Clog instead of being thrown.
 */
package com.talbera.bizlibrary.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import com.talbera.libutil.log.Clog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import java.util.Locale

object FileUtils {

    private const val TAG = "FileUtils"
    private const val FORMAT_STEP_THRESHOLD = 900f
    private const val MD5_BUFFER_SIZE = 1024
    private const val BYTES_PER_UNIT = 1024L

    /** 1 KB = 1024 B */
    const val KB = 1024L

    /** 1 MB = 1024 KB */
    const val MB = KB * 1024

    /** 1 GB = 1024 MB */
    const val GB = MB * 1024

    /**
     * 将文件大小（字节）格式化为可读字符串（如 xx MB、xx GB）
     */
    @JvmStatic
    fun formatFileSize(context: Context?, sizeBytes: Long): String {
        if (context == null) return ""
        var value = sizeBytes.toFloat()
        var unit = "B"
        if (value > FORMAT_STEP_THRESHOLD) {
            value /= BYTES_PER_UNIT
            unit = "KB"
        }
        if (value > FORMAT_STEP_THRESHOLD) {
            value /= BYTES_PER_UNIT
            unit = "MB"
        }
        if (value > FORMAT_STEP_THRESHOLD) {
            value /= BYTES_PER_UNIT
            unit = "GB"
        }
        if (value > FORMAT_STEP_THRESHOLD) {
            value /= BYTES_PER_UNIT
            unit = "TB"
        }
        if (value > FORMAT_STEP_THRESHOLD) {
            value /= BYTES_PER_UNIT
            unit = "PB"
        }
        // Values under 100 keep two decimals and larger ones none. For example, 500 bytes give
        // 500B and 1000 bytes pass the 900 step to give 0.98KB.
        val formatted = if (value < 100) {
            String.format(Locale.US, "%.2f", value)
        } else {
            String.format(Locale.US, "%.0f", value)
        }
        return "$formatted$unit"
    }

    /**
     * 根据文件大小自动返回合适的单位字符串及数值部分
     *
     * @return 例如 "2M"、"500KB"
     */
    @JvmStatic
    fun formatFileSizeCompact(sizeBytes: Float): String {
        // Divides straight into GB and multiplies back down. For example, 524288 bytes are 0.00049
        // GB, then 0.5 MB, then 512 KB, which gives 512.0KB because the digit is truncated, not
        // rounded.
        val fileLengthPowGB = sizeBytes.toDouble() / GB
        if (fileLengthPowGB < 1) {
            val fileLengthPowMB = fileLengthPowGB * KB
            if (fileLengthPowMB < 1) {
                val fileLengthPowKB = fileLengthPowMB * KB
                return truncateOneDecimal(fileLengthPowKB) + "KB"
            }
            return truncateOneDecimal(fileLengthPowMB) + "M"
        }
        return truncateOneDecimal(fileLengthPowGB) + "G"
    }

    /**
     * 按 1024 步长与 2 位小数格式化文件大小
     */
    @JvmStatic
    fun formatFileSizeDecimal(sizeBytes: Double): String {
        val fileLengthPowKB = sizeBytes / KB
        // Below 1024 the raw Double is printed as is, so 512 bytes give 512.0B. Above that, each
        // step divides by 1024 until the value drops under 1, so 1536 gives 1.50KB.
        if (fileLengthPowKB < 1) return "${sizeBytes}B"
        val fileLengthPowMB = fileLengthPowKB / KB
        if (fileLengthPowMB < 1) return roundTwoDecimals(fileLengthPowKB) + "KB"
        val fileLengthPowGB = fileLengthPowMB / KB
        if (fileLengthPowGB < 1) return roundTwoDecimals(fileLengthPowMB) + "MB"
        val fileLengthPowTB = fileLengthPowGB / KB
        if (fileLengthPowTB < 1) return roundTwoDecimals(fileLengthPowGB) + "GB"
        return BigDecimal.valueOf(fileLengthPowTB)
            .setScale(2, RoundingMode.HALF_UP)
            .toPlainString() + "TB"
    }

    @JvmStatic
    fun getFileLength(path: String): Long {
        val file = File(path)
        // Returns -1 both for a missing path and for a directory, so callers cannot tell these two
        // cases apart.
        return if (file.exists() && file.isFile) file.length() else -1L
    }

    /**
     * 是否视为大文件（按 limitMb MB 阈值）
     */
    @JvmStatic
    fun isLargeFile(sizeBytes: Long, limitMb: Long): Boolean {
        // The test is strictly greater: with limitMb 10 the cut is 10485760 bytes, and a file of
        // exactly that size is not large.
        return sizeBytes > limitMb * MB
    }

    @JvmStatic
    fun getFileMd5(file: File?): String {
        // Returns an empty string for null, a directory or a missing file, and also for any read
        // or digest error caught below.
        if (file == null || !file.isFile) return ""
        return try {
            val digest = MessageDigest.getInstance("MD5")
            // Reads in 1 KB chunks so the whole file is never held in memory; use closes the
            // stream even when a read throws.
            FileInputStream(file).use { fis ->
                val buf = ByteArray(MD5_BUFFER_SIZE)
                var len: Int
                while (fis.read(buf).also { len = it } != -1) {
                    digest.update(buf, 0, len)
                }
            }
            toHexString(digest.digest())
        } catch (e: Exception) {
            Clog.e(TAG, "getFileMd5 failed: ${e.message}")
            ""
        }
    }

    @JvmStatic
    fun saveDrawableAsPng(path: String?, icon: Drawable?) {
        if (path.isNullOrEmpty() || icon == null) return
        var bitmap: Bitmap? = null
        try {
            // On the one manufacturer checked here, and for any drawable that is not a
            // BitmapDrawable, the icon is redrawn into a fresh ARGB_8888 bitmap instead of reusing
            // its own.
            val existing = if (Build.MANUFACTURER != "Xiaomi" && icon is BitmapDrawable) {
                icon.bitmap
            } else {
                null
            }
            bitmap = if (existing != null && !existing.isRecycled) {
                existing
            } else {
                // Uses the drawable's intrinsic size; createBitmap throws for a size of zero or
                // less, such as the -1 a ColorDrawable reports, and the catch below logs it.
                val newBitmap = Bitmap.createBitmap(
                    icon.intrinsicWidth,
                    icon.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(newBitmap)
                icon.setBounds(0, 0, canvas.width, canvas.height)
                icon.draw(canvas)
                newBitmap
            }
            val target = bitmap ?: return
            FileOutputStream(path).use { out ->
                target.compress(Bitmap.CompressFormat.PNG, 50, out)
            }
        } catch (e: Exception) {
            Clog.e(TAG, "saveDrawableAsPng failed: ${e.message}")
        } finally {
            // Recycles only a bitmap this method created, so the icon's own bitmap stays usable by
            // whatever holds the drawable.
            if (bitmap != null && !bitmap.isRecycled && bitmap !== (icon as? BitmapDrawable)?.bitmap) {
                bitmap.recycle()
            }
        }
    }

    private fun roundTwoDecimals(value: Double): String {
        return BigDecimal(value.toString())
            .setScale(2, RoundingMode.HALF_UP)
            .toPlainString()
    }

    private fun truncateOneDecimal(value: Double): String {
        return BigDecimal(value.toString())
            .setScale(1, RoundingMode.DOWN)
            .toString()
    }

    private fun toHexString(digest: ByteArray?): String {
        if (digest == null || digest.isEmpty()) return ""
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            // Masking with 0xFF maps negative bytes into 0..255, so -1 becomes ff. Single digits
            // are padded, so 0x0a becomes 0a and an MD5 gives 32 lowercase hex characters.
            val hex = (b.toInt() and 0xFF).toString(16)
            if (hex.length < 2) {
                sb.append('0')
            }
            sb.append(hex)
        }
        return sb.toString()
    }
}
