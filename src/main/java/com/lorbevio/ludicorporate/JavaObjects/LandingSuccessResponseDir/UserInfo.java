/*
 * Binds the user's profile block of the landing reply: a profile image string, name, mobile number
 * and email, all Strings.
 */
package com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {

    /**
     * Held as the raw string sent; nothing here checks that it points to a usable image.
     */
    @SerializedName("user_profile_img")
    @Expose
    private String userProfileImg;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The mobile number is a String, so leading zeros and a plus sign survive; no format is
     * checked.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email")
    @Expose
    private String email;

    public String getUserProfileImg() {
        return userProfileImg;
    }

    public void setUserProfileImg(String userProfileImg) {
        this.userProfileImg = userProfileImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
