/*
 * Persists one listed game as a Realm record made of plain fields, with bare getters and setters
 * that neither check nor derive anything. Its localized names are kept as a list of GameTitle
 * records, and two string lists hold ids of other games. Realm builds the stored schema from these
 * fields, so renaming or retyping one changes the layout that the older realm was written with.
 */
package com.pribevel.database;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of one of our other games in the market, in an older install's general realm (schema version
 * 15); isRewarded tells that its install reward was already given.
 */
public class Game extends RealmObject {
    /**
     * Text fields start as empty strings rather than null, so a newly constructed object reads
     * back empty text until a setter runs.
     */
    private String id = "";
    private String packageName = "";
    private int rewardAmount;
    private boolean available;
    private boolean isRewarded;
    private String image = "";
    /**
     * Lists start empty on a newly constructed object, so items can be added before any setter is
     * called.
     */
    private RealmList<GameTitle> titles = new RealmList<>();
    private RealmList<String> supportedInGamesIds = new RealmList<>();
    private RealmList<String> supportedGamesIds = new RealmList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isRewarded() {
        return isRewarded;
    }

    /**
     * The setter drops the is prefix that the field keeps; isRewarded and setRewarded both use
     * this one field.
     */
    public void setRewarded(boolean rewarded) {
        isRewarded = rewarded;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public RealmList<GameTitle> getTitles() {
        return titles;
    }

    public void setTitles(RealmList<GameTitle> titles) {
        this.titles = titles;
    }

    public RealmList<String> getSupportedInGamesIds() {
        return supportedInGamesIds;
    }

    public void setSupportedInGamesIds(RealmList<String> supportedInGamesIds) {
        this.supportedInGamesIds = supportedInGamesIds;
    }

    public RealmList<String> getSupportedGamesIds() {
        return supportedGamesIds;
    }

    public void setSupportedGamesIds(RealmList<String> supportedGamesIds) {
        this.supportedGamesIds = supportedGamesIds;
    }
}
