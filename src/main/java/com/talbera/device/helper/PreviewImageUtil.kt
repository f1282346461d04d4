/*
 * Fetches one image over HTTP on the IO dispatcher and decodes it into a Bitmap. It returns null
 * for a non-200 status, an empty body, a decode failure or any other non-cancellation error. On
 * cancellation the connection is disconnected and the exception is rethrown.
 */
package com.talbera.device.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.talbera.libutil.log.Clog
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

object PreviewImageUtil {

    /**
     * 单次网络拉取：协程可取消、HttpURLConnection 随 Job 取消 disconnect、非 200 不解析返回 null。
     */
    suspend fun loadBitmap(url: String): Bitmap? = withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        try {
            val job = coroutineContext[Job]
            // The handler disconnects when the job is cancelled, which unblocks connect or read
            // calls that do not check coroutine cancellation. The connection is null until it is
            // assigned below.
            job?.invokeOnCompletion { cause ->
                if (cause is CancellationException) {
                    connection?.disconnect()
                }
            }
            ensureActive()

            val requestUrl = URL(url)
            val conn = requestUrl.openConnection() as HttpURLConnection
            conn.apply {
                doInput = true
                // Timeouts are in milliseconds: 5 seconds for connecting and 5 for each read.
                connectTimeout = 5000
                readTimeout = 5000
                useCaches = false
            }
            connection = conn

            conn.connect()
            ensureActive()

            val responseCode = conn.responseCode
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Clog.d("screenshotLogic", "loadBitmap HTTP $responseCode: $url")
                // The error body, if any, is read fully and closed before null is returned.
                conn.errorStream?.use { it.readBytes() }
                return@withContext null
            }

            val body = conn.inputStream.use { stream -> stream.readBytes() }
            ensureActive()
            if (body.isEmpty()) {
                Clog.d("screenshotLogic", "loadBitmap empty response: $url")
                return@withContext null
            }
            // decodeByteArray returns null for bytes it cannot decode, and that null is returned
            // unchanged after logging.
            val bitmap = BitmapFactory.decodeByteArray(body, 0, body.size)
            if (bitmap == null) {
                Clog.d("screenshotLogic", "loadBitmap decode failed: $url")
            }
            bitmap
        } catch (e: CancellationException) {
            connection?.disconnect()
            throw e
        } catch (e: Exception) {
            Clog.d("screenshotLogic", "loadBitmap failed: $url ${e.message}")
            connection?.disconnect()
            null
        }
    }
}
