/*
 * Gson-mapped ad banner with an image URL, a list of supported app ids, and an Android block
 * holding a redirect URL, a package name and a show flag.
 */
package com.pribevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MAdBanner {
    /**
     * Has no initializer, so getAndroid returns null when the JSON has no android object.
     */
    @SerializedName("android")
    private Android android;
    @SerializedName("supportedAppsIds")
    private List<String> supportedAppsIds = new ArrayList<>();
    @SerializedName("imageUrl")
    private String imageUrl = "";

    public Android getAndroid() {
        return android;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getSupportedAppsIds() {
        return supportedAppsIds;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing MAdBanner; its show flag
     * defaults to false.
     */
    public class Android {
        @SerializedName("redirectUrl")
        private String redirectUrl = "";
        @SerializedName("packageName")
        private String packageName = "";
        @SerializedName("show")
        private boolean show = false;

        public String getPackageName() {
            return packageName;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public boolean isShow() {
            return show;
        }
    }
}
