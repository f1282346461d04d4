/*
 * Returns device details (SIM operator, IP, IMEI, Android ID and a derived device ID) only when
 * the consent flag read by isAgreePrivacy is true; otherwise every gated getter returns "" without
 * calling PhoneMsgUtils. Each value is fetched once and kept in a private field of this singleton
 * for the life of the process, so later calls return the cached string. getUniqueCUID builds on
 * getPhoneAndroidId and PhoneMsgUtils.getSerial, hashing them together with Build fields.
 * getBrandRomVersion is the only getter with no consent check.
 */
package com.talbera.basic

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.talbera.bizlibrary.utils.PhoneMsgUtils
import com.talbera.libutil.log.Clog
import com.google.gson.JsonObject
import java.security.MessageDigest
import java.util.Locale

object PrivInfo {

    //ip
    private var ip = ""

    //是否已获取androidId
    private var androidIdLoaded = false

    //androidId
    private var androidId = ""

    //imei
    private var imei = ""

    //运营商名字
    private var simOperator = ""

    //cuid
    private var cuid = ""

    private const val TAG = "PrivInfo"

    /**
     * The context argument is ignored; the answer comes only from SingletonHolder.AGREE_PRIVACY.
     */
    private fun isAgreePrivacy(context: Context?): Boolean {
        return SingletonHolder.AGREE_PRIVACY
    }

    @JvmStatic
    fun getPhoneSimOperator(context: Context?): String {
        if (!isAgreePrivacy(context)) {
            return ""
        }
        // An empty cache triggers a new lookup, so a lookup that returned empty is retried on
        // every call until it yields text.
        if (TextUtils.isEmpty(simOperator)){
            Clog.d(TAG, "调取方法获得getPhoneSimOperator")
            simOperator = PhoneMsgUtils.getPhoneSimOperator(context)
        }
        Clog.d(TAG, "getPhoneSimOperator:$simOperator")
        return simOperator
    }

    @JvmStatic
    fun getIp(context: Context): String {
        if (!isAgreePrivacy(context)) {
            return ""
        }
        // Same empty-means-retry caching as getPhoneSimOperator.
        if (TextUtils.isEmpty(ip)){
            Clog.d(TAG, "调取方法获得getIPAddress")
            ip = PhoneMsgUtils.getIPAddress(context)
        }
        Clog.d(TAG, "getPhoneImei:$ip")
        return ip
    }

    @JvmStatic
    fun getPhoneImei(context: Context): String {
        if (!isAgreePrivacy(context)) {
            return ""
        }
        if (TextUtils.isEmpty(imei)){
            Clog.d(TAG, "调取方法获得getPhoneImei")
            imei = PhoneMsgUtils.getPhoneImei(context)
        }
        Clog.d(TAG, "getPhoneImei:$imei")
        return imei
    }

    @JvmStatic
    fun refreshPhoneImei(context: Context): String {
        if (!isAgreePrivacy(context)) {
            return ""
        }
        // Unlike getPhoneImei, this always re-reads the IMEI and overwrites the cache; the log
        // text ties it to a permission having just been granted.
        Clog.d(TAG, "获取权限后更新imei")
        imei = PhoneMsgUtils.getPhoneImei(context)
        Clog.d(TAG, "getPhoneImei:$imei")
        return imei
    }

    @JvmStatic
    fun getPhoneAndroidId(context: Context): String {
        if (!isAgreePrivacy(context)) {
            return ""
        }
        // Once the first lookup has run, its result is returned even if it was empty, so unlike
        // the other getters an empty Android ID is never queried again.
        if (androidIdLoaded){
            Clog.d(TAG, "androidIdLoaded getPhoneAndroidId:$androidId")
            return androidId
        }
        if (TextUtils.isEmpty(androidId)){
            Clog.d(TAG, "调取方法获得getPhoneAndroidId")
            androidId = PhoneMsgUtils.getPhoneAndroidId(context)
        }
        androidIdLoaded = true
        Clog.d(TAG, "getPhoneAndroidId:$androidId")
        return androidId
    }

    @JvmStatic
    fun getBrandRomVersion(): String {
        return PhoneMsgUtils.getBrandRomVersion()
    }

    @JvmStatic
    fun getUniqueCUID(context: Context): String {
        if (!isAgreePrivacy(context)) {
            return ""
        }
        if (TextUtils.isEmpty(cuid)) {
            // The "android_id" placeholder survives only if getPhoneAndroidId throws; an empty ID
            // returned normally goes into the hash as "".
            var androidId = "android_id"
            try {
                androidId = getPhoneAndroidId(context)
            } catch (e: Exception) {
            }
            Clog.d("getUniqueCUID", " android_id :$androidId")
            var serial = PhoneMsgUtils.getSerial()
            if (serial.isEmpty()) {
                serial = "serial"
            }
            Clog.d("getUniqueCUID", " serial :$serial")
            // A fixed "35" prefix plus build properties, so two devices with identical builds
            // differ here only through the serial and the Android ID.
            val m_szDevIDShort = "35" + Build.BOARD + Build.BRAND + Build.CPU_ABI +
                    Build.DEVICE +
                    Build.DISPLAY +
                    Build.HOST +
                    Build.ID +
                    Build.MANUFACTURER +
                    Build.MODEL +
                    Build.PRODUCT +
                    Build.TAGS +
                    Build.TYPE +
                    Build.USER
            // Trims the string, then removes every inner space, so "A B" becomes "AB" before
            // hashing.
            val SerialAndroidID = (serial + m_szDevIDShort + androidId).trim().replace(" ", "")
            val cuidMd5 = MessageDigest.getInstance("MD5")
            cuidMd5.update(SerialAndroidID.toByteArray(charset("utf8")), 0, SerialAndroidID.length)
            val md5 = cuidMd5.digest()
            var result = ""
            // Each digest byte becomes two hex digits: byte -1 masks to 255 and gives "ff", while
            // byte 10 is at most 0xF, so it gets a leading "0" and gives "0a". The 16 MD5 bytes
            // therefore give 32 characters, which are uppercased next.
            for (b in md5) {
                val i: Int = b.toInt() and 0xFF
                if (i <= 0xF) {
                    result += "0"
                }
                result += Integer.toHexString(i)
            }
            result = result.uppercase(Locale.ROOT)
            // The hash is never empty, so the whole block is skipped for the rest of the process.
            cuid = result

            val json = JsonObject()
            json.addProperty("BRAND", Build.BRAND)
            json.addProperty("CPU_ABI", Build.CPU_ABI)
            json.addProperty("DEVICE", Build.DEVICE)
            json.addProperty("DISPLAY", Build.DISPLAY)
            json.addProperty("HOST", Build.HOST)
            json.addProperty("ID", Build.ID)
            json.addProperty("MANUFACTURER", Build.MANUFACTURER)
            json.addProperty("MODEL", Build.MODEL)
            json.addProperty("PRODUCT", Build.PRODUCT)
            json.addProperty("TAGS", Build.TAGS)
            json.addProperty("TYPE", Build.TYPE)
            json.addProperty("USER", Build.USER)
            json.addProperty("ANDROID_ID", androidId)
            json.addProperty("SERIAL", serial)
            json.addProperty("CUID", cuid)
        }
        Clog.d(TAG, "getUniqueCUID:$cuid")
        return cuid
    }
}
