/*
 * Holds one restaurant entry of a favorite-list reply as Gson decodes it. It has seven scalar
 * fields and eleven string lists, each tied to a JSON key by @SerializedName, with a plain getter
 * and setter per field and no other behaviour. The field set and keys match the filter-result Rest
 * class, yet the two are distinct types. Code handling both must convert between them or treat
 * each separately, and a key change has to be made in each.
 */
package com.lorbevio.ludicorporate.JavaObjects.GetFavoriteListSuccessResponseDir;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Rest {

    @SerializedName("rest_id")
    @Expose
    private String restId;
    @SerializedName("rest_name")
    @Expose
    private String restName;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * These boxed Integer flags are null when the key is missing or null. Unboxing them to int
     * then throws NullPointerException, and a non-integral value such as 1.5 makes Gson fail the
     * whole parse.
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
    /**
     * Kept as the server's text, with no numeric parsing, so sorting or comparing by distance
     * needs a conversion first.
     */
    @SerializedName("distance")
    @Expose
    private String distance;
    /**
     * Each list below stays null if its key is absent, is empty for [], and otherwise keeps the
     * array's order. Numbers inside the array arrive as strings.
     */
    @SerializedName("cuisines")
    @Expose
    private List<String> cuisines = null;
    @SerializedName("facility")
    @Expose
    private List<String> facility = null;
    @SerializedName("special_arrangement")
    @Expose
    private List<String> specialArrangement = null;
    @SerializedName("catagory")
    @Expose
    private List<String> catagory = null;
    @SerializedName("establishment_type")
    @Expose
    private List<String> establishmentType = null;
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

    /**
     * Getters return, and setters store, the very list given, with no copy. Edits through a
     * returned list change this object's state too.
     */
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
