/*
 * Login request body: username, password and login_type as strings, plus a DeviceInfo written as a
 * nested JSON object under device_info. With Gson's default settings a null deviceInfo drops the
 * device_info key entirely instead of sending null.
 */
package com.lorbevio.ludicorporate.JavaObjects.UserLoginRequestDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLoginRequest {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("login_type")
    @Expose
    private String loginType;
    /**
     * Held by reference, so changes made to the DeviceInfo after setDeviceInfo still show when
     * this request is serialized.
     */
    @SerializedName("device_info")
    @Expose
    private DeviceInfo deviceInfo;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

}
