/*
 * Keeps a topic's saved state as a Realm record: its id and four flags for purchase, start, end
 * and unlock, each with a bare getter and setter. Nothing here ties the flags together, so any
 * combination can be stored. Setter names drop the is prefix that the fields carry.
 */
package com.pribevel.database;

import io.realm.RealmObject;

/**
 * Realm model of a topic's state in an older install (schema version 15).
 */
public class Topic extends RealmObject {
    private int topicId;
    private boolean purchased;
    private boolean isStart;
    private boolean isEnd;
    private boolean isUnlock;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public boolean isUnlock() {
        return isUnlock;
    }

    public void setUnlock(boolean unlock) {
        isUnlock = unlock;
    }
}
