/*
 * The device block nested in the login request under device_info: OS type and version, device
 * type, imei, push token and device id, all strings. Gson reads the fields themselves, not the
 * accessors, so every non-null field reaches the JSON.
 */
package com.lorbevio.ludicorporate.JavaObjects.UserLoginRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    @SerializedName("os_type")
    @Expose
    private String osType;
    @SerializedName("device_type")
    @Expose
    private String deviceType;
    @SerializedName("os_version")
    @Expose
    private String osVersion;
    @SerializedName("imei")
    @Expose
    private String imei;
    @SerializedName("push_token")
    @Expose
    private String pushToken;
    @SerializedName("device_id")
    @Expose
    private String deviceId;

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    /**
     * deviceType has a setter but no getter; it is still written to the JSON because Gson
     * serializes the field directly.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
