/*
 * Persists one question's saved progress as a Realm record: its ids, the last attempt and two
 * letter pools as text, hint-use flags, solving time, a status and a category, plus two lists of
 * ZoomProps. None of the accessors checks or converts a value. Realm builds the schema from the
 * field names, not the accessor names. Renaming getFtdPoints or getTapPoints is therefore
 * harmless, but renaming points or scratchedPoints changes the stored layout, and migration code
 * must use the field names.
 */
package com.pribevel.database;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of a question's progress in an older install (schema version 15). Its points are stored under
 * "points" (find the difference) and "scratchedPoints" (tap), read as ftdPoints and tapPoints.
 */
public class Question extends RealmObject {
    private int id;
    private int topicId;
    private int questionId;
    /**
     * Stored as text rather than a number; it starts empty until an attempt is saved.
     */
    private String lastTry = "";
    /**
     * Edited and original letters are separate strings, so writing the edited pool leaves the
     * original one as stored.
     */
    private String editedRandomLetters = "";
    private String originalRandomLetters = "";
    private boolean isZoomOutHintUsed;
    private boolean isRemoveUnnecessaryLettersHintUsed;
    /**
     * A long, like Level.time, so millisecond values do not overflow.
     */
    private long solvingTime;
    private int status;
    private String category = "";
    /**
     * Both point lists start empty on a newly constructed object rather than null.
     */
    private RealmList<ZoomProps> points = new RealmList<>();
    private RealmList<ZoomProps> scratchedPoints = new RealmList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getLastTry() {
        return lastTry;
    }

    public void setLastTry(String lastTry) {
        this.lastTry = lastTry;
    }

    public String getEditedRandomLetters() {
        return editedRandomLetters;
    }

    public void setEditedRandomLetters(String editedRandomLetters) {
        this.editedRandomLetters = editedRandomLetters;
    }

    public String getOriginalRandomLetters() {
        return originalRandomLetters;
    }

    public void setOriginalRandomLetters(String originalRandomLetters) {
        this.originalRandomLetters = originalRandomLetters;
    }

    public boolean isZoomOutHintUsed() {
        return isZoomOutHintUsed;
    }

    public void setZoomOutHintUsed(boolean zoomOutHintUsed) {
        isZoomOutHintUsed = zoomOutHintUsed;
    }

    public boolean isRemoveUnnecessaryLettersHintUsed() {
        return isRemoveUnnecessaryLettersHintUsed;
    }

    public void setRemoveUnnecessaryLettersHintUsed(boolean removeUnnecessaryLettersHintUsed) {
        isRemoveUnnecessaryLettersHintUsed = removeUnnecessaryLettersHintUsed;
    }

    public long getSolvingTime() {
        return solvingTime;
    }

    public void setSolvingTime(long solvingTime) {
        this.solvingTime = solvingTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * The accessor name differs from the field: this returns the list kept in points.
     */
    public RealmList<ZoomProps> getFtdPoints() {
        return points;
    }

    public void setFtdPoints(RealmList<ZoomProps> points) {
        this.points = points;
    }

    /**
     * Returns the list kept in scratchedPoints.
     */
    public RealmList<ZoomProps> getTapPoints() {
        return scratchedPoints;
    }

    public void setTapPoints(RealmList<ZoomProps> scratchedPoints) {
        this.scratchedPoints = scratchedPoints;
    }
}
