/*
 * Holds the payload of the landing response: Gson fills text fields, a list of image strings,
 * nested UserInfo, UserApp and Restaurants objects, and lists of NearByCuisine, Faq, FeedbackQu,
 * RestCancelReason and RestModifyReason items from the snake_case key in each annotation. Nothing
 * is computed here: each getter returns the field as parsed, and each setter replaces it. A key
 * missing from the JSON leaves its field null, and that includes the lists, which start as null
 * rather than empty.
 */
package com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("about_ludi")
    @Expose
    private String aboutLudi;
    @SerializedName("terms_condition")
    @Expose
    private String termsCondition;
    /**
     * A String even though it holds a count, so code that compares it or adds to it must parse it
     * first, and Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    @SerializedName("notification_count")
    @Expose
    private String notificationCount;
    @SerializedName("privacy_policy")
    @Expose
    private String privacyPolicy;
    /**
     * Unlike the other fields, the Java name keeps the JSON key's snake_case, so its accessors are
     * getToll_free_number and setToll_free_number.
     */
    @SerializedName("toll_free_number")
    @Expose
    private String toll_free_number;
    /**
     * Null when the key is absent, while an empty JSON array gives an empty list, so callers must
     * handle both cases.
     */
    @SerializedName("card_view_img")
    @Expose
    private List<String> cardViewImg = null;
    /**
     * Gson parses nested objects into their own classes in the same pass that fills this one.
     */
    @SerializedName("user_info")
    @Expose
    private UserInfo userInfo;
    @SerializedName("user_app")
    @Expose
    private UserApp userApp;
    @SerializedName("restaurants")
    @Expose
    private Restaurants restaurants;
    @SerializedName("near_by_cuisines")
    @Expose
    private List<NearByCuisine> nearByCuisines = null;
    @SerializedName("faq")
    @Expose
    private List<Faq> faq = null;
    @SerializedName("feedback_qus")
    @Expose
    private List<FeedbackQu> feedbackQus = null;
    @SerializedName("rest_cancel_reason")
    @Expose
    private List<RestCancelReason> restCancelReason = null;
    @SerializedName("rest_modify_reason")
    @Expose
    private List<RestModifyReason> restModifyReason = null;

    public String getToll_free_number() {
        return toll_free_number;
    }

    public void setToll_free_number(String toll_free_number) {
        this.toll_free_number = toll_free_number;
    }

    /**
     * Returns the same Restaurants instance that Gson created, so changes made through it are seen
     * by every holder of this Data.
     */
    public Restaurants getRestaurants() {
        return restaurants;
    }

    public void setRestaurants(Restaurants restaurants) {
        this.restaurants = restaurants;
    }

    public List<NearByCuisine> getNearByCuisines() {
        return nearByCuisines;
    }

    public void setNearByCuisines(List<NearByCuisine> nearByCuisines) {
        this.nearByCuisines = nearByCuisines;
    }

    public List<Faq> getFaq() {
        return faq;
    }

    public void setFaq(List<Faq> faq) {
        this.faq = faq;
    }

    public List<FeedbackQu> getFeedbackQus() {
        return feedbackQus;
    }

    public void setFeedbackQus(List<FeedbackQu> feedbackQus) {
        this.feedbackQus = feedbackQus;
    }

    public List<RestCancelReason> getRestCancelReason() {
        return restCancelReason;
    }

    public void setRestCancelReason(List<RestCancelReason> restCancelReason) {
        this.restCancelReason = restCancelReason;
    }

    public List<RestModifyReason> getRestModifyReason() {
        return restModifyReason;
    }

    public void setRestModifyReason(List<RestModifyReason> restModifyReason) {
        this.restModifyReason = restModifyReason;
    }

    public String getAboutLudi() {
        return aboutLudi;
    }

    public void setAboutLudi(String aboutLudi) {
        this.aboutLudi = aboutLudi;
    }

    public String getTermsCondition() {
        return termsCondition;
    }

    public void setTermsCondition(String termsCondition) {
        this.termsCondition = termsCondition;
    }

    public String getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(String notificationCount) {
        this.notificationCount = notificationCount;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public List<String> getCardViewImg() {
        return cardViewImg;
    }

    public void setCardViewImg(List<String> cardViewImg) {
        this.cardViewImg = cardViewImg;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserApp getUserApp() {
        return userApp;
    }

    public void setUserApp(UserApp userApp) {
        this.userApp = userApp;
    }

}
