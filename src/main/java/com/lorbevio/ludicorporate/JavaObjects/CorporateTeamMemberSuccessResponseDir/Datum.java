/*
 * Gson model of one member in a team-member list reply: id, name, mobile and email, all read as
 * strings from snake_case keys.
 */
package com.lorbevio.ludicorporate.JavaObjects.CorporateTeamMemberSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    /**
     * Read from member_id into memberId, so the accessors are getMemberId and setMemberId, unlike
     * the add-member Data class.
     */
    @SerializedName("member_id")
    @Expose
    private String memberId;
    @SerializedName("member_name")
    @Expose
    private String memberName;
    /**
     * Strings, so numbers sent as text keep leading zeros.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email")
    @Expose
    private String email;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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
