/*
 * Stores one localized name of a game as a Realm record of four text fields, tagged with a
 * language and a country; a Game holds a list of these. Every field starts as empty text, and the
 * accessors never check or change a value.
 */
package com.pribevel.database;

import io.realm.RealmObject;

/**
 * Realm model of a game's title in one language, in an older install (schema version 15).
 */
public class GameTitle extends RealmObject {
    private String lang = "";
    private String country = "";
    private String title = "";
    private String image = "";

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
