// Stand-in for the cloud-phone streaming SDK's line probe (not served).
package com.sdk.cphone.coresdk.util;

public class NetLineTool {
    public void close() {
    }
}
