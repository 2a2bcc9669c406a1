/*
 * Gson model for the detailed restaurant record inside a restaurant-info reply. It extends the
 * Rest field set with about_rest, coordinates held as strings under rest_lang and rest_lat, and a
 * nested timings array. Fields are reached through plain getters and setters, and any key absent
 * from the JSON leaves its field null.
 */
package com.lorbevio.ludicorporate.JavaObjects.RestaurantInfoSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestInfo {

    @SerializedName("rest_id")
    @Expose
    private String restId;
    @SerializedName("rest_name")
    @Expose
    private String restName;
    @SerializedName("about_rest")
    @Expose
    private String aboutRest;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Coordinates arrive as strings; a caller needing numbers must parse them, and a null or
     * non-numeric value fails at that parse.
     */
    @SerializedName("rest_lang")
    @Expose
    private String rest_lang;
    @SerializedName("rest_lat")
    @Expose
    private String rest_lat;

    /**
     * These accessors sit before the remaining field declarations, but member order in a Java
     * class has no effect on Gson mapping or behaviour.
     */
    public String getRest_lang() {
        return rest_lang;
    }

    public String getRest_lat() {
        return rest_lat;
    }

    public void setRest_lang(String rest_lang) {
        this.rest_lang = rest_lang;
    }

    public void setRest_lat(String rest_lat) {
        this.rest_lat = rest_lat;
    }

    /**
     * Boxed Integer flags are null when the key is missing, and auto-unboxing that null throws
     * NullPointerException.
     */
    @SerializedName("is_favorite")
    @Expose
    private Integer isFavorite;
    @SerializedName("user_rest_offer")
    @Expose
    private Integer userRestOffer;
    @SerializedName("is_alcohol")
    @Expose
    private Integer isAlcohol;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("cuisines")
    @Expose
    private List<String> cuisines = null;
    @SerializedName("facility")
    @Expose
    private List<String> facility = null;
    @SerializedName("special_arrangement")
    @Expose
    private List<String> specialArrangement = null;
    /**
     * The JSON key catagory must match the server's spelling exactly; only the Java name is free
     * to change.
     */
    @SerializedName("catagory")
    @Expose
    private List<String> catagory = null;
    @SerializedName("establishment_type")
    @Expose
    private List<String> establishmentType = null;
    /**
     * An array of arrays: each inner list is one JSON array of strings inside timings, and Gson
     * builds the outer and inner lists for it.
     */
    @SerializedName("timings")
    @Expose
    private List<List<String>> timings = null;
    @SerializedName("video")
    @Expose
    private List<String> video = null;
    @SerializedName("rest_img_thambnail")
    @Expose
    private List<String> restImgThambnail = null;
    @SerializedName("rest_img_list")
    @Expose
    private List<String> restImgList = null;
    @SerializedName("rest_img_detail")
    @Expose
    private List<String> restImgDetail = null;
    @SerializedName("rest_gallary_img")
    @Expose
    private List<String> restGallaryImg = null;
    @SerializedName("rest_menu_img")
    @Expose
    private List<String> restMenuImg = null;

    public String getRestId() {
        return restId;
    }

    public void setRestId(String restId) {
        this.restId = restId;
    }

    public String getRestName() {
        return restName;
    }

    public void setRestName(String restName) {
        this.restName = restName;
    }

    public String getAboutRest() {
        return aboutRest;
    }

    public void setAboutRest(String aboutRest) {
        this.aboutRest = aboutRest;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Integer isFavorite) {
        this.isFavorite = isFavorite;
    }

    public Integer getUserRestOffer() {
        return userRestOffer;
    }

    public void setUserRestOffer(Integer userRestOffer) {
        this.userRestOffer = userRestOffer;
    }

    public Integer getIsAlcohol() {
        return isAlcohol;
    }

    public void setIsAlcohol(Integer isAlcohol) {
        this.isAlcohol = isAlcohol;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<String> getCuisines() {
        return cuisines;
    }

    public void setCuisines(List<String> cuisines) {
        this.cuisines = cuisines;
    }

    public List<String> getFacility() {
        return facility;
    }

    public void setFacility(List<String> facility) {
        this.facility = facility;
    }

    public List<String> getSpecialArrangement() {
        return specialArrangement;
    }

    public void setSpecialArrangement(List<String> specialArrangement) {
        this.specialArrangement = specialArrangement;
    }

    public List<String> getCatagory() {
        return catagory;
    }

    public void setCatagory(List<String> catagory) {
        this.catagory = catagory;
    }

    public List<String> getEstablishmentType() {
        return establishmentType;
    }

    public void setEstablishmentType(List<String> establishmentType) {
        this.establishmentType = establishmentType;
    }

    /**
     * Returns the live nested list, so a caller that changes it changes this object's timings as
     * well.
     */
    public List<List<String>> getTimings() {
        return timings;
    }

    public void setTimings(List<List<String>> timings) {
        this.timings = timings;
    }

    public List<String> getVideo() {
        return video;
    }

    public void setVideo(List<String> video) {
        this.video = video;
    }

    public List<String> getRestImgThambnail() {
        return restImgThambnail;
    }

    public void setRestImgThambnail(List<String> restImgThambnail) {
        this.restImgThambnail = restImgThambnail;
    }

    public List<String> getRestImgList() {
        return restImgList;
    }

    public void setRestImgList(List<String> restImgList) {
        this.restImgList = restImgList;
    }

    public List<String> getRestImgDetail() {
        return restImgDetail;
    }

    public void setRestImgDetail(List<String> restImgDetail) {
        this.restImgDetail = restImgDetail;
    }

    public List<String> getRestGallaryImg() {
        return restGallaryImg;
    }

    public void setRestGallaryImg(List<String> restGallaryImg) {
        this.restGallaryImg = restGallaryImg;
    }

    public List<String> getRestMenuImg() {
        return restMenuImg;
    }

    public void setRestMenuImg(List<String> restMenuImg) {
        this.restMenuImg = restMenuImg;
    }

}
