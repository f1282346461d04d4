/*
 * Decides whether a path names a temporary image file this app wrote under its cache directory,
 * and deletes it only in that case; the Context overloads just pass cacheDir on.
 */
package com.talbera.user.helper

import android.content.Context
import java.io.File

/**
 * 本应用写入的图片/头像临时文件路径白名单（仅允许删除这些路径下的文件）。
 */
object MediaPickCache {
    const val DIR_PICK = "media_pick"
    const val DIR_CAMERA = "camera"
    const val CROP_PREFIX = "crop_"

    fun isOwnedTemp(context: Context, path: String?): Boolean = isOwnedTemp(context.cacheDir, path)

    fun deleteIfOwned(context: Context, path: String?) = deleteIfOwned(context.cacheDir, path)

    fun isOwnedTemp(cacheDir: File, path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        return try {
            val root = cacheDir.canonicalFile
            val target = File(path).canonicalFile
            // Both paths are made canonical first, so ".." segments cannot climb out of the root.
            // The appended separator rejects a sibling such as cache2/x and rejects the root
            // itself.
            if (!target.path.startsWith(root.path + File.separator)) return false

            val rel = target.relativeTo(root).invariantSeparatorsPath
            if (rel.startsWith("$DIR_CAMERA/") || rel.startsWith("$DIR_PICK/")) return true
            // A crop_ file counts only directly in the cache root, e.g. crop_1.jpg but not
            // sub/crop_1.jpg.
            if (rel.startsWith(CROP_PREFIX) && !rel.contains('/')) return true
            false
        } catch (e: Exception) {
            false
        }
    }

    fun deleteIfOwned(cacheDir: File, path: String?) {
        if (isOwnedTemp(cacheDir, path)) File(path!!).delete()
    }
}
