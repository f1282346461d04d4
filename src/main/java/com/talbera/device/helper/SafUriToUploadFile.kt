/*
 * Copies content chosen through the Storage Access Framework into an app cache directory and turns
 * each copy into an upload entity. convert first gathers the file paths of the current user's
 * uploading entries and passes them to cleanupOrphans. It then handles each Uri on its own: it
 * tries to take a persistable read grant, copies the content with a byte cap, and releases the
 * grant afterwards. Oversize content is detected either from the provider's reported size or by
 * the capped copy. It is signalled by a private exception and counted, while other failures are
 * logged and the Uri is dropped.
 */
package com.talbera.device.helper

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.constant.UploadManageConstant
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.helper.SafUploadCache
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/**
 * SAF Uri → [UploadFileEntity]：拷贝到 SafUploadCache 目录，超 [uploadLimitBytes] 直接拒绝。
 */
object SafUriToUploadFile {

    private const val TAG = "SafUriToUploadFile"

    private val invalidNamePattern = Regex("[\\\\/:*?\"<>|]")

    /**
     * 4 GiB, 4,294,967,296 bytes; the leading 4L keeps the product in Long, since it exceeds the
     * Int range.
     */
    fun uploadLimitBytes(): Long = 4L * 1024 * 1024 * 1024

    fun convert(context: Context, uris: List<Uri>): SafConvertResult {
        val files = ArrayList<UploadFileEntity>()
        if (uris.isEmpty()) return SafConvertResult(files, 0)
        val app = context.applicationContext
        val uid = MMKVUtil.decodeLong("userId", 0L)
        // These paths are handed to cleanupOrphans before any new copy is written into the same
        // cache directory.
        val inUsePaths = DataManager.getUploadingList(app, uid)
            .mapNotNull { it.filePath }
            .toSet()
        SafUploadCache.cleanupOrphans(app, inUsePaths)
        val cacheDir = SafUploadCache.dir(app)
        var skippedOversize = 0
        for (uri in uris) {
            try {
                // A null result, from a missing stream or an empty copy, drops the Uri without
                // counting it anywhere.
                val entity = convertUriWithPermission(app, cacheDir, uri) ?: continue
                files.add(entity)
            } catch (_: OversizedSafFile) {
                skippedOversize++
            } catch (e: Exception) {
                Clog.e(TAG, "skip uri=$uri ${e.message}")
            }
        }
        return SafConvertResult(files, skippedOversize)
    }

    private fun convertUriWithPermission(
        context: Context,
        cacheDir: File,
        uri: Uri,
    ): UploadFileEntity? {
        val resolver = context.contentResolver
        var hasPersist = true
        try {
            // This throws SecurityException when the Uri carries no persistable grant; the copy
            // still goes ahead, but nothing is released later.
            resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (_: SecurityException) {
            hasPersist = false
        }
        return try {
            copyUriToEntity(context, cacheDir, uri)
        } finally {
            if (hasPersist) {
                releasePermission(resolver, uri)
            }
        }
    }

    private fun copyUriToEntity(
        context: Context,
        cacheDir: File,
        uri: Uri,
    ): UploadFileEntity? {
        val resolver = context.contentResolver
        val meta = queryMeta(context, uri)
        // Rejects early on the provider's reported size; an unknown size (-1) passes, and only the
        // capped copy can catch it.
        if (isOverUploadLimit(meta.size)) throw OversizedSafFile()
        val fileName = sanitizeFileName(meta.displayName)
        val target = uniqueFile(cacheDir, fileName)
        val limitBytes = uploadLimitBytes()
        var copyOk = true
        // A null stream returns null before the target is opened, so no file is created in the
        // cache.
        resolver.openInputStream(uri)?.use { ins ->
            target.outputStream().use { outs ->
                copyOk = SafUploadCache.copyCapped(ins, outs, limitBytes)
            }
        } ?: return null
        // A false result from copyCapped is treated as exceeding the cap, and the partial copy is
        // deleted before signalling.
        if (!copyOk) {
            target.delete()
            throw OversizedSafFile()
        }
        // Zero-byte copies are deleted and dropped rather than uploaded.
        if (shouldSkip(target.length()) || !target.exists()) {
            target.delete()
            return null
        }
        // The provider's MIME type is used only to detect APKs.
        val mime = resolver.getType(uri)
        return toEntity(
            fileName = target.name,
            filePath = target.absolutePath,
            fileSize = target.length(),
            fileType = resolveFileType(target.name, mime),
        ).apply { file = target }
    }

    fun toEntity(
        fileName: String,
        filePath: String,
        fileSize: Long,
        fileType: Int,
    ): UploadFileEntity = UploadFileEntity(fileName, filePath, fileSize, fileType, true)

    /**
     * Returns (null, -1) when the cursor is null or empty or the query throws; size is -1 when the
     * column is absent or null.
     */
    private fun queryMeta(context: Context, uri: Uri): UriMeta {
        return try {
            context.contentResolver.query(
                uri,
                arrayOf(
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                ),
                null,
                null,
                null,
            )?.use { cursor ->
                if (!cursor.moveToFirst()) return UriMeta(null, -1)
                val nameIdx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIdx = cursor.getColumnIndex(OpenableColumns.SIZE)
                UriMeta(
                    displayName = if (nameIdx >= 0) cursor.getString(nameIdx) else null,
                    size = if (sizeIdx >= 0 && !cursor.isNull(sizeIdx)) cursor.getLong(sizeIdx) else -1L,
                )
            } ?: UriMeta(null, -1)
        } catch (e: Exception) {
            Clog.e(TAG, "queryMeta ${e.message}")
            UriMeta(null, -1)
        }
    }

    /**
     * Example: "Game.APK" matches after lowercasing, and a matching MIME type counts even when the
     * name has no .apk suffix.
     */
    fun resolveFileType(fileName: String, mimeType: String?): Int = when {
        fileName.lowercase().endsWith(".apk") ||
            mimeType == "application/vnd.android.package-archive" ->
            UploadManageConstant.TYPE_APK
        else -> UploadManageConstant.TYPE_FILE
    }

    /**
     * Example: "dir/a:b?.txt" becomes "a_b_.txt"; a null or blank name becomes "file_<current
     * millis>".
     */
    fun sanitizeFileName(raw: String?): String {
        val trimmed = raw?.substringAfterLast('/')?.trim().orEmpty()
        if (trimmed.isBlank()) return "file_${System.currentTimeMillis()}"
        return trimmed.replace(invalidNamePattern, "_")
    }

    fun copyCapped(
        input: InputStream,
        output: OutputStream,
        limitBytes: Long,
    ): Boolean = SafUploadCache.copyCapped(input, output, limitBytes)

    /**
     * Example: if "report.pdf" exists, it tries "report_<millis>.pdf", then
     * "report_<millis>_1.pdf", "_2", and so on until a free name is found.
     */
    private fun uniqueFile(cacheDir: File, name: String): File {
        val target = File(cacheDir, name)
        if (!target.exists()) return target
        // A leading dot (e.g. ".hidden") is not treated as an extension separator
        val dot = name.lastIndexOf('.')
        val base = if (dot > 0) name.substring(0, dot) else name
        // For ".hidden" the extension stays empty, giving ".hidden_<millis>".
        val ext = if (dot > 0) name.substring(dot) else ""
        val stamp = System.currentTimeMillis()
        var candidate = File(cacheDir, "${base}_${stamp}$ext")
        var n = 1
        while (candidate.exists()) {
            candidate = File(cacheDir, "${base}_${stamp}_${n}$ext")
            n++
        }
        return candidate
    }

    /**
     * Failures are only logged, so a release error inside convertUriWithPermission's finally never
     * replaces the copy's result or exception.
     */
    private fun releasePermission(resolver: ContentResolver, uri: Uri) {
        try {
            resolver.releasePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (se: SecurityException) {
            Clog.e(TAG, "release persistable uri=$uri ${se.message}")
        }
    }

    /**
     * Sizes of zero or below mean unknown and pass; exactly 4 GiB is still allowed.
     */
    fun isOverUploadLimit(sizeBytes: Long): Boolean {
        if (sizeBytes <= 0L) return false
        return sizeBytes > uploadLimitBytes()
    }

    fun shouldSkip(size: Long): Boolean = size <= 0L

    private data class UriMeta(
        val displayName: String?,
        val size: Long,
    )

    /**
     * Used only to carry the oversize case from copyUriToEntity up to convert's counter.
     */
    private class OversizedSafFile : Exception()
}
