/*
 * Gson-mapped game entry with two lists of supported ids, a reward amount, an Android block
 * holding a package name and an availability flag, localized titles and a main image. MAndroid
 * holds the platform data, and each MTitle pairs a language and country with a title and an image.
 */
package com.pribevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MGame {
    @SerializedName("supportedInGamesIds")
    private List<String> supportedInGamesIds = new ArrayList<>();
    @SerializedName("supportedGamesIds")
    private List<String> supportedGamesIds = new ArrayList<>();
    /**
     * The reward defaults to 500 when the JSON leaves it out.
     */
    @SerializedName("rewardAmount")
    private int rewardAmount = 500;
    /**
     * Starts as an empty MAndroid, so a newly constructed MGame returns a usable object here
     * rather than null.
     */
    @SerializedName("android")
    private MAndroid android = new MAndroid();
    @SerializedName("titles")
    private List<MTitle> titleList = new ArrayList<>();
    @SerializedName("image")
    private String image = "";

    public MAndroid getAndroid() {
        return android;
    }


    public String getImage() {
        return image;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public List<String> getSupportedGamesIds() {
        return supportedGamesIds;
    }

    public List<String> getSupportedInGamesIds() {
        return supportedInGamesIds;
    }

    public List<MTitle> getTitleList() {
        return titleList;
    }

    /**
     * Static nested class, so it can be created without an MGame; availability defaults to true.
     */
    public static class MAndroid {
        @SerializedName("package")
        private String packageName = "";
        @SerializedName("available")
        private boolean available = true;

        public String getPackageName() {
            return packageName;
        }

        public boolean isAvailable() {
            return available;
        }
    }

    /**
     * Inner (non-static) class, unlike MAndroid, so each title belongs to an enclosing MGame
     * instance.
     */
    public class MTitle {
        @SerializedName("lang")
        private String lang = "";
        @SerializedName("country")
        private String country = "";
        @SerializedName("title")
        private String title = "";
        @SerializedName("image")
        private String image = "";

        /**
         * Each getter here maps a null field to an empty string, so callers always get a string
         * even if deserialization left the field null.
         */
        public String getCountry() {
            return country == null ? "" : country;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public String getLang() {
            return lang == null ? "" : lang;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }
    }
}
