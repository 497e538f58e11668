/*
 * Plain holder that Firestore fills from a general-settings document, mapping each stored field
 * name onto a public field through @PropertyName. Every field starts with a non-null default, and
 * each getter hands back its field directly.
 */
package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

import java.util.ArrayList;
import java.util.List;

public class FSGeneralData {

    /**
     * The stored name differs from the Java name, so this annotation is what links them; the
     * version is kept as a string with default "0".
     */
    @PropertyName("androidMinAppVersion")
    public String minAppVersion = "0";

    @PropertyName("igUsername")
    public String igUsername = "";

    @PropertyName("fbId")
    public String fbId = "";

    @PropertyName("ttUsername")
    public String ttUsername = "";

    @PropertyName("privacyPolicyUrl")
    public String privacyPolicyUrl = "";

    /**
     * Starts as an empty list, so a freshly built object returns an empty list rather than null.
     */
    @PropertyName("dbInfo")
    public List<FSDbInfo> dbInfoList = new ArrayList<>();

    @PropertyName("ratingDialogLevel")
    public int ratingDialogLevel = 0;

    /**
     * Returns this same list, not a copy, so a caller that edits it edits this object.
     */
    public List<FSDbInfo> getDbInfoList() {
        return dbInfoList;
    }

    public String getFbId() {
        return fbId;
    }

    public String getIgUsername() {
        return igUsername;
    }

    public String getMinAppVersion() {
        return minAppVersion;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public int getRatingDialogLevel() {
        return ratingDialogLevel;
    }

    public String getTtUsername() {
        return ttUsername;
    }
}
