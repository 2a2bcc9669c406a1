/*
 * Holds subscription details, built either by Gson from the JSON keys in the annotations or
 * directly through the seven-argument constructor. Payment status is an Integer, while the expiry
 * date, plan id, plan, price, duration and plan name are Strings kept as received.
 */
package com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subscription {

    /**
     * Boxed, so it can be null when the key is missing, and unboxing a null here throws
     * NullPointerException.
     */
    @SerializedName("payment_status")
    @Expose
    private Integer paymentStatus;
    @SerializedName("expire_date")
    @Expose
    private String expireDate;
    @SerializedName("subscription_plan_id")
    @Expose
    private String subscriptionPlanId;
    @SerializedName("subscription_plan")
    @Expose
    private String subscriptionPlan;
    /**
     * Price and duration are text, so any arithmetic or date math on them needs parsing, and this
     * class does not check their format.
     */
    @SerializedName("subscription_plan_price")
    @Expose
    private String subscriptionPlanPrice;
    @SerializedName("subscription_plan_duration")
    @Expose
    private String subscriptionPlanDuration;

    /**
     * Unlike the others, this field keeps the snake_case JSON name in Java, so its accessors are
     * getSubscription_plan_name and setSubscription_plan_name.
     */
    @SerializedName("subscription_plan_name")
    @Expose
    private String subscription_plan_name;

    /**
     * Assigns each argument to its field with no checks, so nulls are stored as given. The class
     * has no no-argument constructor, so Gson may create instances without calling this one, and
     * logic added here would not run for parsed objects.
     */
    public Subscription(Integer paymentStatus, String expireDate, String subscriptionPlanId, String subscriptionPlan, String subscriptionPlanPrice, String subscriptionPlanDuration, String subscription_plan_name) {
        this.paymentStatus = paymentStatus;
        this.expireDate = expireDate;
        this.subscriptionPlanId = subscriptionPlanId;
        this.subscriptionPlan = subscriptionPlan;
        this.subscriptionPlanPrice = subscriptionPlanPrice;
        this.subscriptionPlanDuration = subscriptionPlanDuration;
        this.subscription_plan_name = subscription_plan_name;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public String getSubscription_plan_name() {
        return subscription_plan_name;
    }

    public void setSubscription_plan_name(String subscription_plan_name) {
        this.subscription_plan_name = subscription_plan_name;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getSubscriptionPlanId() {
        return subscriptionPlanId;
    }

    public void setSubscriptionPlanId(String subscriptionPlanId) {
        this.subscriptionPlanId = subscriptionPlanId;
    }

    public String getSubscriptionPlan() {
        return subscriptionPlan;
    }

    public void setSubscriptionPlan(String subscriptionPlan) {
        this.subscriptionPlan = subscriptionPlan;
    }

    public String getSubscriptionPlanPrice() {
        return subscriptionPlanPrice;
    }

    public void setSubscriptionPlanPrice(String subscriptionPlanPrice) {
        this.subscriptionPlanPrice = subscriptionPlanPrice;
    }

    public String getSubscriptionPlanDuration() {
        return subscriptionPlanDuration;
    }

    public void setSubscriptionPlanDuration(String subscriptionPlanDuration) {
        this.subscriptionPlanDuration = subscriptionPlanDuration;
    }

}
