/*
 * Keeps a level's saved progress as a Realm record of plain fields, with bare getters and setters.
 * The record names its level by topicId together with levelNum. No primary key is declared here,
 * so two records may hold the same pair.
 */
package com.pribevel.database;

import io.realm.RealmObject;

/**
 * Realm model of a level's progress in an older install (schema version 15); time is the last try in ms.
 */
public class Level extends RealmObject {
    private int topicId;
    private int levelNum;
    private int stars;
    private int score;
    private int status;
    /**
     * Held as a long because millisecond timestamps overflow an int; an object that was never
     * given a time reads zero.
     */
    private long time;
    private boolean isUnlocked;
    private boolean isFinished;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isUnlocked() {
        return isUnlocked;
    }

    /**
     * Setter names drop the is prefix, but they write the isUnlocked and isFinished fields.
     */
    public void setUnlocked(boolean unlocked) {
        isUnlocked = unlocked;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }
}
