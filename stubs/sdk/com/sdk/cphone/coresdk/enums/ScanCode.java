// Stand-in for the cloud-phone streaming SDK's key codes (not served).
package com.sdk.cphone.coresdk.enums;

public enum ScanCode { BACK, HOME, RECENT, ADD_VOLUME, SUB_VOLUME }
