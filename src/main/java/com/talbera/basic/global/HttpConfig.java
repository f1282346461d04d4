/*
 * Holds device-description strings and HTTP timeout constants as static fields. Each device field
 * is computed once, when the class is first initialized, and all of them stay mutable because none
 * is final.
 */
package com.talbera.basic.global;

import com.talbera.basic.PrivInfo;
import com.talbera.basic.SingletonHolder;
import com.talbera.bizlibrary.utils.PhoneMsgUtils;

public class HttpConfig {
    public static String SYS_VERSION = PhoneMsgUtils.getSystemVersion();
    public static String BRAND_VERSION = PhoneMsgUtils.getBrandRomVersion();
    /**
     * Receives whatever SingletonHolder.APPLICATION holds when this class first initializes.
     */
    public static String IMEI = PrivInfo.getPhoneImei(SingletonHolder.APPLICATION);
    public static String CLIENT_TYPE = "android";

    public static String CLIENT_ID = "10000";
    /**
     * Captured once at class initialization, so it keeps that same moment for the rest of the
     * process.
     */
    public static String TIMERS = String.valueOf(System.currentTimeMillis());
    public static String MOBILE_MODEL = PhoneMsgUtils.getModel();
    public static String CPU_MESSAGE = PhoneMsgUtils.getCpuAbi();
    public static String mobileManufacturer = PhoneMsgUtils.getManufacturer();
    public static String MOBILE_BRAND = PhoneMsgUtils.getBrand();

    /**
     * Written as seconds times 1000: 7000, 20000 and 10000.
     */
    public static final long CONNECT_TIMEOUT = 7 * 1000;
    public static final long READ_TIMEOUT = 20 * 1000;
    public static final long WRITE_TIMEOUT = 10 * 1000;

    /**
     * Upload timeouts are int and all equal 30000, unlike the long values above.
     */
    public static final int UPLOAD_CONNECT_TIMEOUT = 30 * 1000;
    public static final int UPLOAD_READ_TIMEOUT = 30 * 1000;
    public static final int UPLOAD_WRITE_TIMEOUT = 30 * 1000;

}
