/*
 * Firestore-mapped record holding an id, a list of FSOurAppInfo entries, an Android package name,
 * a reward amount and an availability flag, each read back through a plain getter.
 */
package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

import java.util.ArrayList;
import java.util.List;

public class FSOurApp {
    @PropertyName("id")
    public int id = 0;

    @PropertyName("ourAppInfo")
    public List<FSOurAppInfo> ourAppInfo = new ArrayList<>();

    @PropertyName("androidPackage")
    public String androidPackage = "";


    /**
     * The reward defaults to 5000 and availability to false until stored values replace them.
     */
    @PropertyName("rewardAmount")
    public int rewardAmount = 5000;

    @PropertyName("androidAvailable")
    public boolean androidAvailable = false;

    public String getAndroidPackage() {
        return androidPackage;
    }

    public int getId() {
        return id;
    }

    public List<FSOurAppInfo> getOurAppInfo() {
        return ourAppInfo;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public boolean isAndroidAvailable() {
        return androidAvailable;
    }
}
