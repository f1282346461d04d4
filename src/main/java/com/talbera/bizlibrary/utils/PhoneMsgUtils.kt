/*
 * Gathers device facts for callers: identifiers, a carrier label, the time zone, build fields, a
 * ROM version string and the local IP address. Three values (Android ID, IMEI and carrier) come
 * from private readers and are kept in cacheMap, where "_" means unknown, so a later call that has
 * a Context tries again. The ROM version is found by checking the vendor, then reading system
 * properties through a getprop process, then falling back to build display text. The IP address
 * takes a Wi-Fi path or an interface-scan path, chosen by the active network type.
 */
package com.talbera.bizlibrary.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.talbera.libutil.log.Clog
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.URLEncoder
import java.util.HashMap
import java.util.TimeZone

object PhoneMsgUtils {

    private const val TAG = "PhoneMsgUtils"
    private const val CACHE_IMEI = "imei"
    private const val CACHE_SIM_OPERATOR = "sim_operator"
    private const val CACHE_ANDROID_ID = "android_id"
    /**
     * Keys are the CACHE_ constants. Entries are written only by calls that had a non-null
     * Context, so a null-Context call returns "_" without storing anything.
     */
    private val cacheMap: HashMap<String, String> = HashMap(16)

    @JvmStatic
    fun getPhoneAndroidId(context: Context?): String {
        // A cached empty or "_" value counts as a miss, so the ID is read again on every call
        // until a non-empty value has been stored.
        var androidId = cacheMap[CACHE_ANDROID_ID] ?: ""
        if (TextUtils.isEmpty(androidId) || "_" == androidId) {
            androidId = if (context == null) {
                "_"
            } else {
                getAndroidId(context).also {
                    cacheMap[CACHE_ANDROID_ID] = it
                }
            }
        }
        return androidId
    }

    /**
     * 获取当前手机IMEI号码
     *
     * @return 返回IMEI手机唯一标识，无法获取时返回 "_"
     */
    @JvmStatic
    fun getPhoneImei(context: Context?): String {
        // Follows the same miss rule as the Android ID: getIMEI gives "_" when the service, the
        // permission or the value is missing, and that stored "_" makes the next call retry.
        var imei = cacheMap[CACHE_IMEI] ?: ""
        if (TextUtils.isEmpty(imei) || "_" == imei) {
            imei = if (context == null) {
                "_"
            } else {
                getIMEI(context).also {
                    cacheMap[CACHE_IMEI] = it
                }
            }
        }
        Clog.d(TAG, "cacheMap size: ${cacheMap.size}")
        return imei
    }

    @JvmStatic
    fun getPhoneSimOperator(context: Context?): String {
        var simOperator = cacheMap[CACHE_SIM_OPERATOR]
        // A carrier code that matches none of the known codes is stored as "_" and so is looked up
        // again on the next call.
        if (TextUtils.isEmpty(simOperator) || "_" == simOperator) {
            simOperator = if (context == null) {
                "_"
            } else {
                getSimOperatorInfo(context).also {
                    cacheMap[CACHE_SIM_OPERATOR] = it
                }
            }
        }
        return simOperator ?: "_"
    }

    /**
     * 获取当前设置的电话时区
     *
     * @return 当前手机的时区
     */
    @JvmStatic
    fun getTimeZone(): String {
        val timeZone = TimeZone.getDefault()
        return timeZone.id
    }

    @JvmStatic
    fun getBrand(): String {
        return Build.BRAND ?: ""
    }

    @JvmStatic
    fun getCpuAbi(): String {
        return Build.CPU_ABI ?: ""
    }

    @JvmStatic
    fun getManufacturer(): String {
        return Build.MANUFACTURER ?: ""
    }

    @JvmStatic
    fun getModel(): String {
        return Build.MODEL ?: ""
    }

    @JvmStatic
    fun getSerial(): String {
        var serial = ""
        try {
            // Read by reflection, so any lookup or access failure falls through to the empty
            // string instead of throwing.
            serial = Build::class.java.getField("SERIAL")[null]?.toString() ?: ""
        } catch (_: Exception) {
        }
        return serial
    }

    @JvmStatic
    fun getSystemVersion(): String {
        return Build.VERSION.RELEASE ?: ""
    }

    /**
     * 返回ROM版本
     */
    @JvmStatic
    fun getBrandRomVersion(): String {
        // Lowercased because the vendor keywords are lowercase and containsAny matches them
        // case-sensitively.
        val manufacturer = (Build.MANUFACTURER ?: "").lowercase()
        val brand = (Build.BRAND ?: "").lowercase()
        val propertyVersion = resolveRomVersionByProperty(manufacturer, brand)
        if (!propertyVersion.isNullOrEmpty()) {
            return propertyVersion
        }
        // Reached only when no property gave a value; for this vendor the display text is tried
        // before the generic fallback.
        if (isMeizu(manufacturer, brand)) {
            val meizuVersion = parseFlymeVersionFromDisplay(Build.DISPLAY)
            if (!meizuVersion.isNullOrEmpty()) {
                return meizuVersion
            }
        }
        // The generic fallback is Build.DISPLAY when it has non-blank text, otherwise the OS
        // release string, otherwise empty.
        return Build.DISPLAY?.takeIf(String::isNotBlank) ?: (Build.VERSION.RELEASE ?: "")
    }

    @JvmStatic
    fun getIPAddress(context: Context): String {
        // A connected network whose type is neither mobile nor Wi-Fi, or no active network at all,
        // gives an empty string.
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
        if (info != null && info.isConnected) {
            if (info.type == ConnectivityManager.TYPE_MOBILE) {
                return getMobileIpAddress()
            } else if (info.type == ConnectivityManager.TYPE_WIFI) {
                return getWifiIpAddress(context)
            }
        }
        return ""
    }

    private fun getWifiIpAddress(context: Context): String {
        return try {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                    ?: return ""
            // ipAddress is an Int holding the IPv4 address with its first octet in the low byte;
            // intIP2StringIP unpacks it.
            val ip = wifiManager.connectionInfo.ipAddress
            intIP2StringIP(ip)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    private fun getMobileIpAddress(): String {
        return try {
            // Walks every interface in enumeration order and returns the first non-loopback IPv4
            // address, skipping IPv6 addresses; it returns empty when none is found or when
            // enumeration throws.
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val inetAddresses = interfaces.nextElement().inetAddresses
                while (inetAddresses.hasMoreElements()) {
                    val address = inetAddresses.nextElement()
                    if (!address.isLoopbackAddress) {
                        if (address is Inet4Address) {
                            return address.hostAddress ?: ""
                        }
                    }
                }
            }
            ""
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    private fun intIP2StringIP(ip: Int): String {
        return (ip and 0xFF).toString() + "." +
                (ip shr 8 and 0xFF) + "." +
                (ip shr 16 and 0xFF) + "." +
                (ip shr 24 and 0xFF)
    }

    @SuppressLint
    private fun getIMEI(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return "_"
        // Starts as "_" so that a thrown exception, a missing permission or an empty ID all end as
        // "_".
        var result = "_"
        try {
            var deviceId = ""
            // Without READ_PHONE_STATE, deviceId stays empty and no identifier call is made.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // From API 26 the IMEI is tried first, then the MEID; older releases read the
                // deviceId property.
                deviceId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.imei ?: manager.meid ?: ""
                } else {
                    manager.deviceId ?: ""
                }
            }
            result = if (!TextUtils.isEmpty(deviceId)) {
                // URL-encoded before returning, so the cached value is already encoded for use in
                // a query string.
                URLEncoder.encode(deviceId, "UTF-8")
            } else {
                "_"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    private fun getAndroidId(context: Context): String {
        val androidId: String = Settings.System.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: ""
        return if (TextUtils.isEmpty(androidId) || androidId == null) {
            ""
        } else {
            androidId
        }
    }

    /**
     * 获取当前运营商
     */
    private fun getSimOperatorInfo(context: Context): String {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                ?: return "_"
        // The SIM operator string is compared against four fixed codes that map to three labels;
        // any other value, including an empty one, gives "_".
        val operator = telephonyManager.simOperator ?: return "_"
        return when (operator) {
            "46000", "46002" -> "CMCC"
            "46001" -> "CUCC"
            "46003" -> "CTCC"
            else -> "_"
        }
    }

    private fun resolveRomVersionByProperty(
        manufacturer: String,
        brand: String,
    ): String? {
        // Only the first matching vendor branch is used, so a device whose brand or manufacturer
        // matches several keyword sets gets the candidates of the earliest branch.
        val candidates = when {
            isXiaomi(manufacturer, brand) -> listOf(
                "ro.miui.ui.version.name" to "MIUI",
                "ro.miui.ui.version.code" to "MIUI"
            )
            isHuawei(manufacturer, brand) -> listOf(
                "ro.build.version.emui" to "EMUI",
                "ro.build.version.harmony" to "HarmonyOS"
            )
            isHonor(manufacturer, brand) -> listOf(
                "ro.build.version.magic" to "MagicUI",
                "ro.build.version.emui" to "EMUI"
            )
            isOppoFamily(manufacturer, brand) -> listOf(
                "ro.build.version.oplusrom" to "ColorOS",
                "ro.build.version.opporom" to "ColorOS"
            )
            isVivo(manufacturer, brand) -> listOf(
                "ro.vivo.os.version" to "OriginOS",
                "ro.vivo.product.version" to "vivo"
            )
            isSamsung(manufacturer, brand) -> listOf(
                "ro.build.version.oneui" to "OneUI"
            )
            else -> emptyList()
        }
        // Properties are tried in list order, and the first non-blank value returns as
        // label-value; for example, label "L" with value "12.0" gives "L-12.0". The result is null
        // when nothing matches or the vendor is not recognized.
        candidates.forEach { (prop, rom) ->
            val value = readSystemProperty(prop)
            if (!value.isNullOrBlank()) {
                return "$rom-$value"
            }
        }
        return null
    }

    private fun parseFlymeVersionFromDisplay(display: String?): String? {
        // Returns the trimmed display text only if it contains the keyword in any case; otherwise
        // null, so getBrandRomVersion moves on to its generic fallback.
        if (display.isNullOrBlank() || !display.contains("Flyme", ignoreCase = true)) {
            return null
        }
        return display.trim()
    }

    private fun readSystemProperty(propertyName: String): String? {
        var reader: BufferedReader? = null
        var process: Process? = null
        return try {
            // Runs getprop with the property name as a separate argument and keeps only the first
            // output line, trimmed; an empty line becomes null.
            process = Runtime.getRuntime().exec(arrayOf("getprop", propertyName))
            reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
            reader.readLine()?.trim()?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            Clog.d(
                TAG,
                "readSystemProperty $propertyName failed: ${e.message}"
            )
            null
        } finally {
            // Closes the reader and the error stream before destroying the process; a failure
            // while closing is logged and does not stop destroy from running.
            try {
                reader?.close()
                process?.errorStream?.close()
            } catch (e: Exception) {
                Clog.d(
                    TAG,
                    "readSystemProperty close failed: ${e.message}"
                )
            }
            process?.destroy()
        }
    }

    private fun containsAny(
        brand: String,
        manufacturer: String,
        vararg keywords: String,
    ): Boolean {
        // A case-sensitive substring test against either string: a keyword found anywhere inside
        // brand or manufacturer counts, so callers must pass lowercase text.
        return keywords.any { brand.contains(it) || manufacturer.contains(it) }
    }

    private fun isXiaomi(manufacturer: String, brand: String) =
        containsAny(brand, manufacturer, "xiaomi", "redmi", "poco")

    private fun isHuawei(manufacturer: String, brand: String) =
        containsAny(brand, manufacturer, "huawei")

    private fun isHonor(manufacturer: String, brand: String) =
        containsAny(brand, manufacturer, "honor")

    private fun isMeizu(manufacturer: String, brand: String) =
        containsAny(brand, manufacturer, "meizu")

    private fun isOppoFamily(manufacturer: String, brand: String) =
        containsAny(brand, manufacturer, "oppo", "realme", "oneplus")

    private fun isVivo(manufacturer: String, brand: String) =
        containsAny(brand, manufacturer, "vivo", "iqoo")

    private fun isSamsung(manufacturer: String, brand: String) =
        containsAny(brand, manufacturer, "samsung")
}
