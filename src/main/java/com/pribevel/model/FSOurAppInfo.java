/*
 * Holds one language's listing of an app as Firestore maps it: language, country, title and image,
 * each left as an empty string when the document lacks that field, so a missing field reads as
 * empty rather than null.
 */
package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

/**
 * Firestore model for one language's listing of an app in FSOurApp, with the fields of the games' titles
 * (GameTitleModel).
 */
public class FSOurAppInfo {
    @PropertyName("lang")
    public String lang = "";

    @PropertyName("country")
    public String country = "";

    @PropertyName("title")
    public String title = "";

    @PropertyName("image")
    public String image = "";

    public String getLang() {
        return lang;
    }

    public String getCountry() {
        return country;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
