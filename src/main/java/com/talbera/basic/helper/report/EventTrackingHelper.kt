package com.talbera.basic.helper.report

import com.google.gson.JsonObject
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.SingletonHolder
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.global.HttpConfig
import com.talbera.basic.listener.EventTrackingCallBack
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Sends analytics events and error reports to the report host
 * (/cpBurialPoint/burial/point/report). Every call returns at once; the request runs on a
 * background scope and a failure is only logged (or passed to the callback).
 *
 * The report's msg field is a JSON object: the caller's parameters plus eventTime, userId,
 * versionCode, versionName, channel, brand, model and sysVersion.
 */
class EventTrackingHelper {

    companion object {
        private const val TAG = "EventTracking"

        /** uploadType of plain analytics events. */
        const val UPLOAD_TYPE_INFO = "info"

        /** uploadType of error reports, with or without a file. */
        const val UPLOAD_TYPE_ERROR = "error"

        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /** Reports analytics event [eventId] with optional [paramsMap]. */
        @JvmStatic
        fun reportInfo(eventId: String, paramsMap: JsonObject? = null) {
            scope.launch {
                try {
                    val result = BasicApiManager.api.eventTracking(
                        appId(), UPLOAD_TYPE_INFO, eventId, buildMsg(paramsMap)
                    )
                    Clog.d(TAG, "reportInfo $eventId success:${result?.isSuccess}")
                } catch (e: Exception) {
                    Clog.e(TAG, "reportInfo $eventId failed: ${e.message}")
                }
            }
        }

        /**
         * Reports error [eventId] with optional [paramsMap]. When [file] is given it is sent along
         * (a folder is zipped first) and [callBack] hears the outcome.
         */
        @JvmStatic
        fun reportBusinessError(
            eventId: String,
            paramsMap: JsonObject?,
            file: File? = null,
            callBack: EventTrackingCallBack? = null
        ) {
            scope.launch {
                var zipFile: File? = null
                try {
                    val msg = buildMsg(paramsMap)
                    val result: ApiBaseResult<Any>? = if (file == null) {
                        BasicApiManager.api.eventTracking(appId(), UPLOAD_TYPE_ERROR, eventId, msg)
                    } else {
                        val upload = if (file.isDirectory) {
                            zipFile = zipDirectory(file, eventId)
                            zipFile
                        } else {
                            file
                        }
                        if (upload == null || !upload.exists()) {
                            callBack?.onFail("nothing to upload in ${file.absolutePath}")
                            return@launch
                        }
                        BasicApiManager.api.eventTracking(
                            MultipartBody.Part.createFormData(
                                "file",
                                upload.name,
                                upload.asRequestBody(OCTET_STREAM.toMediaType())
                            ),
                            textPart(appId()),
                            textPart(UPLOAD_TYPE_ERROR),
                            textPart(eventId),
                            textPart(msg)
                        )
                    }
                    Clog.d(TAG, "reportBusinessError $eventId success:${result?.isSuccess}")
                    if (result?.isSuccess == true) {
                        callBack?.onSuccess()
                    } else {
                        callBack?.onFail(result?.msg)
                    }
                } catch (e: Exception) {
                    Clog.e(TAG, "reportBusinessError $eventId failed: ${e.message}")
                    callBack?.onFail(e.message)
                } finally {
                    zipFile?.delete()
                }
            }
        }

        private const val OCTET_STREAM = "application/octet-stream"
        private const val TEXT_PLAIN = "text/plain"

        private fun textPart(value: String): RequestBody = value.toRequestBody(TEXT_PLAIN.toMediaType())

        private fun appId(): String = AppBuildConfig.APPLICATION_ID

        private fun buildMsg(paramsMap: JsonObject?): String {
            val msg = paramsMap?.deepCopy() ?: JsonObject()
            msg.addProperty("eventTime", System.currentTimeMillis())
            msg.addProperty("userId", MMKVUtil.decodeLong("userId", 0L))
            msg.addProperty("versionCode", AppBuildConfig.VERSION_CODE)
            msg.addProperty("versionName", AppBuildConfig.VERSION_NAME)
            msg.addProperty("channel", AppBuildConfig.CHANNEL_CODE)
            msg.addProperty("brand", HttpConfig.MOBILE_BRAND)
            msg.addProperty("model", HttpConfig.MOBILE_MODEL)
            msg.addProperty("sysVersion", HttpConfig.SYS_VERSION)
            return msg.toString()
        }

        /**
         * Zips the files directly and below [dir] into the cache folder. Returns null when the
         * folder holds no file.
         */
        private fun zipDirectory(dir: File, eventId: String): File? {
            val files = dir.walkTopDown().filter { it.isFile }.toList()
            if (files.isEmpty()) return null
            val outDir = File(SingletonHolder.APPLICATION.cacheDir, "report")
            if (!outDir.exists()) outDir.mkdirs()
            val zip = File(outDir, "$eventId-${System.currentTimeMillis()}.zip")
            try {
                ZipOutputStream(FileOutputStream(zip)).use { out ->
                    for (f in files) {
                        out.putNextEntry(ZipEntry(f.relativeTo(dir).path))
                        FileInputStream(f).use { input -> input.copyTo(out) }
                        out.closeEntry()
                    }
                }
            } catch (e: Exception) {
                zip.delete()
                throw e
            }
            return zip
        }
    }
}
