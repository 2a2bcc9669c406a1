/*
 * Gson model of the member object under data in an add-member reply.
 */
package com.lorbevio.ludicorporate.JavaObjects.AddCorporateTeamMemberSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * The Java name keeps the JSON key, so the accessors are getMember_id and setMember_id, while
     * the other fields use camel case.
     */
    @SerializedName("member_id")
    @Expose
    private String member_id;
    @SerializedName("member_name")
    @Expose
    private String memberName;
    /**
     * Mobile and email are kept as strings, so nothing is lost to number parsing, such as leading
     * zeros.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email")
    @Expose
    private String email;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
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
