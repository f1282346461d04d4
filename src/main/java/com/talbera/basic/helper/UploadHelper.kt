package com.talbera.basic.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.talbera.basic.R
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.libutil.log.Clog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import java.security.MessageDigest
import kotlin.coroutines.coroutineContext

/**
 * Uploads one task in chunks: fingerprint (MD5 of the file) → file-upload-init → the missing
 * chunks, posted to the upload URL. Init answers the server's record id (fileRecordId), the URL
 * and size for the chunks, and, for an upload of the same file to the same phone that was not
 * finished, the chunks already held; those are skipped, so a stopped task goes on where it was.
 * A file the server already has is done at once.
 *
 * Chunks are numbered from 1; each is sent with fileRecordId, chunkSize, currentChunkNumber,
 * totalChunks and fingerPrint. A chunk that fails is tried [CHUNK_RETRY_TIMES] more times
 * (state 4 meanwhile) before the task fails. Progress (finishSize) is saved after every chunk.
 *
 * Work runs on a background thread; every [ResponseListener] call comes on the main thread, and
 * none comes after the task was stopped, broken off or cancelled.
 */
class UploadHelper(context: Context) {

    interface ResponseListener {
        /** The first chunk of this run reached the server (the server now lists the file). */
        fun onFirstUploadSuccess()

        /** The file cannot be uploaded (missing file, refused by the server...). */
        fun onFileFail(errorResponse: String, upTask: UploadingEntity)

        /** A chunk kept failing after its retries. */
        fun onChunkFail(errorResponse: String, upTask: UploadingEntity)

        /** One more chunk is done; finishSize has grown. */
        fun onProgress(upTask: UploadingEntity)

        /** Every chunk is done. */
        fun onSuccess(upTask: UploadingEntity)

        /** The state changed (fingerprinting, retrying, uploading). */
        fun onUpdate(upTask: UploadingEntity)
    }

    private val appContext: Context = context.applicationContext
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val lock = Any()

    private var listener: ResponseListener? = null

    @Volatile
    private var uploadTask: UploadingEntity? = null
    private var job: Job? = null

    /** Set once the current task has been uploaded completely. */
    @Volatile
    private var finished = false

    /** Raised by every start and stop, so callbacks of an older run are dropped. */
    @Volatile
    private var runId = 0

    fun setHandlerListener(listener: ResponseListener?) {
        this.listener = listener
    }

    /** The task this helper works on, or null before the first start. */
    fun getUploadTask(): UploadingEntity? = uploadTask

    /**
     * Starts (or resumes) [fileBean]. The stored row is read again so the saved progress, record
     * id and fingerprint are used. A call while the same task is running does nothing.
     */
    fun starUpLoadFile(fileBean: UploadingEntity) {
        synchronized(lock) {
            val running = job?.isActive == true
            if (running && uploadTask?._id == fileBean._id) {
                Clog.d(TAG, "${fileBean.fileName} already uploading")
                return
            }
            job?.cancel()
            val task = loadStoredTask(fileBean)
            uploadTask = task
            finished = false
            val myRun = ++runId
            job = scope.launch { runUpload(task, myRun) }
        }
    }

    /** Pauses: stops sending and saves the task as paused (8) with the progress it has made. */
    fun setStop(fileBean: UploadingEntity) {
        synchronized(lock) {
            runId++
            job?.cancel()
            job = null
            val task = uploadTask ?: fileBean
            task.upLoadState = STATE_PAUSED
            uploadTask = task
            DataManager.updateUploadingTask(appContext, task)
            Clog.d(TAG, "${task.fileName} stopped at ${task.finishSize}/${task.totalSize}")
        }
    }

    /**
     * Stops sending without touching the stored state, so an active task is taken up again the
     * next time the upload service starts.
     */
    fun breakOffTask() {
        synchronized(lock) {
            runId++
            job?.cancel()
            job = null
        }
    }

    /**
     * Stops sending and tells the server to drop the partly uploaded file. A task that has been
     * uploaded completely is left alone on the server.
     */
    fun cancelUpload(fileBean: UploadingEntity) {
        val recordId: Long
        synchronized(lock) {
            runId++
            job?.cancel()
            job = null
            recordId = maxOf(uploadTask?.uploadId ?: 0L, fileBean.uploadId)
        }
        if (recordId == 0L || finished) return
        scope.launch {
            try {
                val result = BasicApiManager.api.uploadCancel(recordId)
                Clog.d(TAG, "uploadCancel $recordId success:${result.isSuccess}")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Clog.e(TAG, "uploadCancel $recordId failed: ${e.message}")
            }
        }
    }

    private fun loadStoredTask(fileBean: UploadingEntity): UploadingEntity {
        return try {
            DataManager.getUploadingList(appContext, fileBean.userId)
                .firstOrNull { it._id == fileBean._id } ?: fileBean
        } catch (e: Exception) {
            Clog.e(TAG, "read stored task failed: ${e.message}")
            fileBean
        }
    }

    private suspend fun runUpload(task: UploadingEntity, myRun: Int) {
        try {
            val file = task.upFile
            if (!file.isFile) {
                failFile(task, myRun, appContext.getString(R.string.str_upload_failure) + ": " + task.fileName)
                return
            }
            if (task.totalSize != file.length()) {
                // A file that changed since it was queued needs a new fingerprint.
                task.totalSize = file.length()
                task.fileMd5 = null
                task.finishSize = 0L
            }
            if (task.fileMd5.isNullOrEmpty()) {
                task.upLoadState = STATE_HASHING
                notify(myRun) { it.onUpdate(task) }
                task.fileMd5 = md5Of(file)
                save(task, myRun)
            }
            val fingerPrint = task.fileMd5.orEmpty()
            // Init starts the upload or, for the same phone and fingerprint, resumes it and
            // lists the chunks the server already holds.
            val init = BasicApiManager.api.uploadInit(
                task.instanceId, task.fileName, fingerPrint, task.autoInstall, task.totalSize.toString()
            )
            val speed = init.data
            val recordId = speed?.fileRecordId ?: 0L
            if (!init.isSuccess || speed == null || recordId == 0L) {
                failFile(task, myRun, init.msg ?: appContext.getString(R.string.str_upload_failure))
                return
            }
            task.uploadId = recordId
            if (speed.finished == true) {
                // The server already has this file: nothing to send.
                task.finishSize = task.totalSize
                save(task, myRun)
                finished = true
                notify(myRun) { it.onSuccess(task) }
                return
            }
            val url = speed.uploadUrl?.takeIf { it.isNotEmpty() } ?: task.uploadUrl
            if (url.isNullOrEmpty()) {
                failFile(task, myRun, appContext.getString(R.string.str_upload_failure))
                return
            }
            val chunkSize = speed.chunkSize?.toLong()?.takeIf { it > 0L } ?: CHUNK_SIZE
            val uploaded = speed.uploadedChunks?.map { it.toInt() }?.toMutableSet() ?: mutableSetOf()
            sendChunks(task, file, url, fingerPrint, chunkSize, uploaded, myRun)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Clog.e(TAG, "${task.fileName} failed: ${e.message}")
            failFile(task, myRun, e.message ?: appContext.getString(R.string.str_upload_failure))
        }
    }

    private suspend fun sendChunks(
        task: UploadingEntity,
        file: File,
        url: String,
        fingerPrint: String,
        chunkSize: Long,
        uploaded: MutableSet<Int>,
        myRun: Int
    ) {
        val totalSize = task.totalSize
        val totalChunks = maxOf(1L, (totalSize + chunkSize - 1) / chunkSize).toInt()
        task.finishSize = doneBytes(uploaded, totalChunks, chunkSize, totalSize)
        task.upLoadState = STATE_UPLOADING
        save(task, myRun)
        notify(myRun) { it.onUpdate(task) }
        var firstOfRun = true
        RandomAccessFile(file, "r").use { raf ->
            for (chunkNumber in 1..totalChunks) {
                if (chunkNumber in uploaded) continue
                coroutineContext.ensureActive()
                val start = (chunkNumber - 1).toLong() * chunkSize
                val length = minOf(chunkSize, totalSize - start).toInt()
                val bytes = ByteArray(length)
                raf.seek(start)
                raf.readFully(bytes)
                val error = sendChunkWithRetry(
                    task, url, bytes, chunkSize, chunkNumber, totalChunks, fingerPrint, myRun
                )
                if (error != null) {
                    task.errorResponse = error
                    save(task, myRun)
                    notify(myRun) { it.onChunkFail(error, task) }
                    return
                }
                synchronized(lock) {
                    if (myRun != runId) return
                    uploaded.add(chunkNumber)
                    task.finishSize = doneBytes(uploaded, totalChunks, chunkSize, totalSize)
                    task.upLoadState = STATE_UPLOADING
                    task.errorResponse = null
                    save(task, myRun)
                }
                if (firstOfRun) {
                    firstOfRun = false
                    notify(myRun) { it.onFirstUploadSuccess() }
                }
                notify(myRun) { it.onProgress(task) }
            }
        }
        task.finishSize = totalSize
        save(task, myRun)
        Clog.d(TAG, "${task.fileName} uploaded, $totalChunks chunks")
        finished = true
        notify(myRun) { it.onSuccess(task) }
    }

    /** Bytes covered by the chunks in [uploaded]; only the last chunk may be short. */
    private fun doneBytes(uploaded: Set<Int>, totalChunks: Int, chunkSize: Long, totalSize: Long): Long {
        var bytes = 0L
        for (number in uploaded) {
            if (number < 1 || number > totalChunks) continue
            val start = (number - 1).toLong() * chunkSize
            bytes += minOf(chunkSize, totalSize - start)
        }
        return bytes.coerceIn(0L, totalSize)
    }

    /** Sends one chunk; returns null when it arrived, else the last error message. */
    private suspend fun sendChunkWithRetry(
        task: UploadingEntity,
        url: String,
        bytes: ByteArray,
        chunkSize: Long,
        chunkNumber: Int,
        totalChunks: Int,
        fingerPrint: String,
        myRun: Int
    ): String? {
        var lastError: String? = null
        for (attempt in 0..CHUNK_RETRY_TIMES) {
            coroutineContext.ensureActive()
            if (attempt > 0) {
                task.upLoadState = STATE_RETRYING
                save(task, myRun)
                notify(myRun) { it.onUpdate(task) }
                delay(RETRY_DELAY_MS * attempt)
            }
            try {
                val result = BasicApiManager.api.uploadFile(
                    url,
                    MultipartBody.Part.createFormData(
                        "file",
                        task.fileName,
                        bytes.toRequestBody(OCTET_STREAM.toMediaType())
                    ),
                    textPart(task.uploadId.toString()),
                    textPart(chunkSize.toString()),
                    textPart(chunkNumber.toString()),
                    textPart(totalChunks.toString()),
                    textPart(fingerPrint)
                )
                if (result.isSuccess) {
                    return null
                }
                lastError = result.msg ?: appContext.getString(R.string.str_upload_failure)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                lastError = e.message ?: e.javaClass.simpleName
            }
            Clog.d(TAG, "${task.fileName} chunk $chunkNumber/$totalChunks attempt $attempt: $lastError")
        }
        return lastError
    }

    private fun textPart(value: String): RequestBody = value.toRequestBody(TEXT_PLAIN.toMediaType())

    private suspend fun md5Of(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(BUFFER_SIZE)
            while (true) {
                coroutineContext.ensureActive()
                val read = input.read(buffer)
                if (read == -1) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    private fun failFile(task: UploadingEntity, myRun: Int, message: String) {
        task.errorResponse = message
        save(task, myRun)
        notify(myRun) { it.onFileFail(message, task) }
    }

    /** Saves the task unless this run has been stopped meanwhile. */
    private fun save(task: UploadingEntity, myRun: Int) {
        synchronized(lock) {
            if (myRun != runId) return
            DataManager.updateUploadingTask(appContext, task)
        }
    }

    private fun notify(myRun: Int, call: (ResponseListener) -> Unit) {
        mainHandler.post {
            if (myRun != runId) return@post
            listener?.let(call)
        }
    }

    companion object {
        private const val TAG = "uploadLogic"

        /** Bytes per chunk when the server names no size: 2 MiB. */
        const val CHUNK_SIZE = 2L * 1024 * 1024

        /** Extra attempts for a failed chunk. */
        const val CHUNK_RETRY_TIMES = 3
        private const val RETRY_DELAY_MS = 2000L
        private const val BUFFER_SIZE = 64 * 1024
        private const val OCTET_STREAM = "application/octet-stream"
        private const val TEXT_PLAIN = "text/plain"

        private const val STATE_RETRYING = 4
        private const val STATE_PAUSED = 8
        private const val STATE_UPLOADING = 9
        private const val STATE_HASHING = 10
    }
}
