/*
 * Gson-mapped root holding games keyed by string id and a list of ad banners.
 */
package com.pribevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MGamesData {
    /**
     * Has no initializer, so getOurGames returns null when the JSON lacks ourGames, while the
     * banner list starts empty.
     */
    @SerializedName("ourGames")
    private HashMap<String, MGame> ourGames;

    @SerializedName("adBanners")
    private List<MAdBanner> mAdBanners = new ArrayList<>();

    public HashMap<String, MGame> getOurGames() {
        return ourGames;
    }

    public List<MAdBanner> getmAdBanners() {
        return mAdBanners;
    }
}
