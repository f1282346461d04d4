// Stand-in for the cloud-phone streaming SDK's auth parameters (not served): what the player connects with.
package com.sdk.cphone.coresdk;

public final class LoginAuthParams {
    public final String protocol;
    public final String gateway;
    public final int tcpPort;
    public final long userId;
    public final String token;
    public final long instanceId;
    public final int noOpsTime;
    public final String extraParams;

    public LoginAuthParams(String protocol, String gateway, int tcpPort, long userId, String token, long instanceId,
                           int noOpsTime, String extraParams) {
        this.protocol = protocol;
        this.gateway = gateway;
        this.tcpPort = tcpPort;
        this.userId = userId;
        this.token = token;
        this.instanceId = instanceId;
        this.noOpsTime = noOpsTime;
        this.extraParams = extraParams;
    }
}
