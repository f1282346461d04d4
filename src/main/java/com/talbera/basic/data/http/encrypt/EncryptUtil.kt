package com.talbera.basic.data.http.encrypt

import android.util.Base64
import com.talbera.basic.AppBuildConfig
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class EncryptUtil private constructor() {

    /**
     * Encrypts a password with the server's RSA public key (AppBuildConfig.RSA_PUBLIC_KEY,
     * RSA/ECB/PKCS1Padding) and returns it Base64 encoded. Only the server can decrypt it.
     * Throws IllegalStateException when no key is set.
     */
    fun publicEncrypt(content: String): String {
        val keyText = AppBuildConfig.RSA_PUBLIC_KEY
        check(keyText.isNotBlank()) { "RSA_PUBLIC_KEY is not set" }
        val keyBytes = Base64.decode(keyText, Base64.DEFAULT)
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(keyBytes))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return Base64.encodeToString(cipher.doFinal(content.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /**
     * Signs a string: HMAC-SHA256 keyed with AppBuildConfig.HTTP_SALT, as lowercase hex. Returns
     * null when no salt is set. ApiEncryptInterceptor signs every request with it, and web pages
     * get the same signature through the JS bridge.
     */
    fun webEncrypt(content: String): String? {
        val salt = AppBuildConfig.HTTP_SALT
        if (salt.isEmpty()) {
            return null
        }
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(salt.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val bytes = mac.doFinal(content.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            sb.append(String.format("%02x", b.toInt() and 0xFF))
        }
        return sb.toString()
    }

    companion object {
        private val INSTANCE = EncryptUtil()

        @JvmStatic
        fun instance(): EncryptUtil = INSTANCE
    }
}
