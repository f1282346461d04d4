/*
 * Sends profile uploads and profile fetches to the user API through the shared UserApiManager.api.
 * uploadProfile wraps its input as an OkHttp request body before the call.
 */
package com.talbera.user.datasource

import com.talbera.user.api.UserApiInterface
import com.talbera.user.api.UserApiManager
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class PersonalDataSourceImpl {
    suspend fun uploadProfile(file: File?, nickName: String): Any {
        var part: MultipartBody.Part? = null
        var reqNikeName: RequestBody? = null
        // Only one of part and reqNikeName is ever set. With a file, the nickname argument is
        // dropped and only the image is sent as form field "file". Without a file, only the
        // nickname is sent as plain text, and the other argument goes to the API as null.
        if (file == null) {
            reqNikeName = nickName.toRequestBody("text/plain".toMediaTypeOrNull())
        } else {
            val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            part = MultipartBody.Part.createFormData("file", file.name, requestFile)
        }
        return (UserApiManager.api as UserApiInterface).uploadProfile(part, reqNikeName)
    }

    suspend fun fetchProfile() = (UserApiManager.api as UserApiInterface).fetchProfile()
}
