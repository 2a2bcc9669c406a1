/*
 * Carries the data part of a coupon-code reply as Gson maps it from JSON. Each field is bound to a
 * snake_case key by @SerializedName and is read or replaced through a plain getter and setter.
 * Keys absent from the reply leave their fields null.
 */
package com.lorbevio.ludicorporate.JavaObjects.CouponCodeSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("coupon_code")
    @Expose
    private String couponCode;
    @SerializedName("plan_id")
    @Expose
    private String planId;
    /**
     * Stored as text. Gson's String handling also takes a bare JSON number, so 499 arrives as
     * "499".
     */
    @SerializedName("plan_price")
    @Expose
    private String planPrice;
    /**
     * Gson must read an integral value here, so 50.5 fails the parse. A missing key leaves null,
     * which throws if unboxed to int.
     */
    @SerializedName("discount_price")
    @Expose
    private Integer discountPrice;
    @SerializedName("plan_discount_price")
    @Expose
    private Integer planDiscountPrice;
    @SerializedName("coupon_applie_type")
    @Expose
    private String couponApplieType;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanPrice() {
        return planPrice;
    }

    public void setPlanPrice(String planPrice) {
        this.planPrice = planPrice;
    }

    public Integer getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Integer discountPrice) {
        this.discountPrice = discountPrice;
    }

    public Integer getPlanDiscountPrice() {
        return planDiscountPrice;
    }

    public void setPlanDiscountPrice(Integer planDiscountPrice) {
        this.planDiscountPrice = planDiscountPrice;
    }

    public String getCouponApplieType() {
        return couponApplieType;
    }

    public void setCouponApplieType(String couponApplieType) {
        this.couponApplieType = couponApplieType;
    }

}
