package com.talbera.basic.data.network.flow

import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.error.ApiException
import com.talbera.libutil.log.Clog
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/*
 * Runs one API request and hands its outcome to callbacks:
 * - loading(true) before the request and loading(false) after it, whatever happens;
 * - success when the envelope's code is success: requestApi passes its data (which may be null
 *   although typed T, so callers check it) and the envelope's msg; requestApiWithList passes the
 *   whole envelope and msg;
 * - error otherwise, with the envelope's code and msg, or with an API_ERROR code and
 *   "message(code)" when the request failed on the client (no network, timeout, HTTP status,
 *   unreadable answer, no answer at all).
 * The request runs on Dispatchers.IO; the callbacks run in the caller's context. Cancellation is
 * passed on, not reported.
 *
 * Callers name the callbacks in several ways, so requestApi has one overload per naming. The
 * positional form (error, success[, loading]) { request } is the first one; every other overload
 * starts with a callback of another shape, so a positional call can only mean the first.
 */

suspend fun <T> requestApi(
    onFail: (Int, String) -> Unit,
    onSuccess: (T, String) -> Unit,
    onLoading: (Boolean) -> Unit = {},
    request: suspend () -> ApiBaseResult<T>?
) = runRequest(onFail, { result, msg -> onSuccess(dataOf(result), msg) }, onLoading, request)

@JvmName("requestApiOnError")
suspend fun <T> requestApi(
    request: suspend () -> ApiBaseResult<T>?,
    onError: (Int, String) -> Unit = { _, _ -> },
    onSuccess: (T, String) -> Unit,
    onLoading: (Boolean) -> Unit = {}
) = requestApi(onError, onSuccess, onLoading, request)

@JvmName("requestApiIsLoading")
suspend fun <T> requestApi(
    request: suspend () -> ApiBaseResult<T>?,
    isLoading: (Boolean) -> Unit,
    onError: (Int, String) -> Unit,
    onSuccess: (T, String) -> Unit
) = requestApi(onError, onSuccess, isLoading, request)

@JvmName("requestApiResponseError")
suspend fun <T> requestApi(
    loading: (Boolean) -> Unit,
    responseError: (Int, String) -> Unit,
    onSuccess: (T, String) -> Unit,
    request: suspend () -> ApiBaseResult<T>?
) = requestApi(responseError, onSuccess, loading, request)

@JvmName("requestApiErrorBlock")
suspend fun <T> requestApi(
    loadingBlock: (Boolean) -> Unit,
    resultBlock: (T, String) -> Unit,
    errorBlock: (Int, String) -> Unit,
    request: suspend () -> ApiBaseResult<T>?
) = requestApi(errorBlock, resultBlock, loadingBlock, request)

@JvmName("requestApiResultError")
suspend fun <T> requestApi(
    requestBlock: suspend () -> ApiBaseResult<T>?,
    doOnSuccess: (T, String) -> Unit,
    resultError: (Int, String) -> Unit,
    doOnLoading: (Boolean) -> Unit = {}
) = requestApi(resultError, doOnSuccess, doOnLoading, requestBlock)

@JvmName("requestApiErrorCallback")
suspend fun <T> requestApi(
    request: suspend () -> ApiBaseResult<T>?,
    loading: (Boolean) -> Unit,
    responseCallback: (T, String) -> Unit,
    errorCallback: (Int, String) -> Unit
) = requestApi(errorCallback, responseCallback, loading, request)

suspend fun <T> requestApiWithList(
    errorBlock: (Int, String) -> Unit,
    resultBlock: (ApiBaseResult<T>, String) -> Unit,
    loadingBlock: (Boolean) -> Unit = {},
    request: suspend () -> ApiBaseResult<T>?
) = runRequest(errorBlock, resultBlock, loadingBlock, request)

@JvmName("requestApiWithListErrorCallback")
suspend fun <T> requestApiWithList(
    loading: (Boolean) -> Unit,
    errorCallback: (Int, String) -> Unit,
    responseCallback: (ApiBaseResult<T>, String) -> Unit,
    request: suspend () -> ApiBaseResult<T>?
) = runRequest(errorCallback, responseCallback, loading, request)

@Suppress("UNCHECKED_CAST")
private fun <T> dataOf(result: ApiBaseResult<T>): T = result.data as T

private suspend fun <T> runRequest(
    onError: (Int, String) -> Unit,
    onSuccess: (ApiBaseResult<T>, String) -> Unit,
    onLoading: (Boolean) -> Unit,
    request: suspend () -> ApiBaseResult<T>?
) {
    onLoading(true)
    try {
        val result = try {
            withContext(Dispatchers.IO) { request() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Clog.e(TAG, "request failed: $e")
            val error = errorOf(e)
            onError(error.code, messageOf(error))
            return
        }
        when {
            result == null -> onError(API_ERROR.RESULT_DATA_EMPTY.code, messageOf(API_ERROR.RESULT_DATA_EMPTY))
            result.isSuccess -> onSuccess(result, result.msg ?: "")
            else -> onError(result.code, result.msg ?: "")
        }
    } finally {
        onLoading(false)
    }
}

private fun errorOf(e: Exception): API_ERROR = when (e) {
    is ApiException -> e.error
    is SocketTimeoutException -> API_ERROR.HTTP_TIMEOUT_ERROR
    is HttpException -> API_ERROR.HTTP_STATUS_ERROR
    is IOException -> API_ERROR.HTTP_NETWORK_ERROR
    is KotlinNullPointerException -> API_ERROR.RESULT_DATA_EMPTY
    else -> API_ERROR.UNKNOWN_ERROR
}

/** The error's text followed by its code, e.g. "Returned data is empty(1006)". */
private fun messageOf(error: API_ERROR): String {
    val text = try {
        SingletonHolder.APPLICATION.resources.getString(error.errMsg)
    } catch (e: Exception) {
        error.name
    }
    return "$text(${error.code})"
}

private const val TAG = "requestApi"
