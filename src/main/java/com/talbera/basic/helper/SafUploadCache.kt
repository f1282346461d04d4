/*
 * Manages temporary upload files kept in one directory under the app cache. Callers can test
 * whether a path lies inside it, delete such a file, remove files no longer referenced and copy a
 * stream with a size cap. The path check compares canonical files, so symbolic links and ".."
 * segments are resolved first.
 */
package com.talbera.basic.helper

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * 应用 cache 下 [DIR_NAME] 目录中的上传临时文件管理。
 */
object SafUploadCache {

    const val DIR_NAME = "upload_saf"

    /**
     * mkdirs runs on every call, so the directory exists before any check or listing.
     */
    fun dir(context: Context): File = File(context.cacheDir, DIR_NAME).apply { mkdirs() }

    fun isSafCacheFile(context: Context, path: String?): Boolean =
        isSafCacheFile(dir(context), path)

    /** 校验路径是否为 [cacheDir] 本身或位于其下。 */
    fun isSafCacheFile(cacheDir: File, path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        return try {
            val base = cacheDir.canonicalFile
            val f = File(path).canonicalFile
            // The separator suffix keeps sibling names from matching: with base /cache/upload_saf,
            // the path /cache/upload_saf2/a is rejected and /cache/upload_saf/a is accepted.
            f == base || f.path.startsWith(base.path + File.separator)
        } catch (_: Exception) {
            false
        }
    }

    fun deleteIfSafCache(context: Context, path: String?) {
        if (!isSafCacheFile(context, path)) return
        // The check above has already returned for a null or blank path.
        File(path!!).delete()
    }

    fun cleanupOrphans(context: Context, inUsePaths: Set<String>) {
        cleanupOrphans(dir(context), inUsePaths)
    }

    /** 删除 [cacheDir] 下未被 [inUsePaths] 引用的缓存文件。 */
    fun cleanupOrphans(cacheDir: File, inUsePaths: Set<String>) {
        if (!cacheDir.isDirectory) return
        cacheDir.listFiles()?.forEach { child ->
            if (child.isFile && child.absolutePath !in inUsePaths) {
                child.delete()
            }
        }
    }

    /**
     * 将流写入 [output]；超过 [limitBytes] 时返回 false。
     */
    @Throws(IOException::class)
    fun copyCapped(input: InputStream, output: OutputStream, limitBytes: Long): Boolean {
        val buf = ByteArray(8 * 1024)
        var total = 0L
        while (true) {
            val n = input.read(buf)
            if (n < 0) break
            total += n
            // Earlier chunks stay in output. With a 10000-byte limit and 8 KB reads, 8192 bytes
            // are written, then the total of 16384 exceeds the limit and the method returns false.
            // Exactly limitBytes returns true, and neither stream is closed here.
            if (total > limitBytes) return false
            output.write(buf, 0, n)
        }
        return true
    }
}
