/*
 * Maps one topic of a db type's data document: its id, titles per code, image folder and
 * thumbnail, how many solved questions open it, its game type and its lock flag. Fields the
 * document lacks keep the defaults given here.
 */
package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

import java.util.ArrayList;
import java.util.List;

/**
 * Firestore model for one topic of a db type's data document; type is 1 normal, 2 multiple choice, 3 find
 * the difference.
 */
public class FSTopic {
    /**
     * No initializer, so a document without an id maps to 0.
     */
    @PropertyName("id")
    public int id;

    @PropertyName("title")
    public String title = "";

    @PropertyName("folder")
    public String folder = "";

    @PropertyName("imageThumbnail")
    public String imageThumbnail = "";

    @PropertyName("minSolvedToOpen")
    public int minSolvedToOpen = 0;

    @PropertyName("type")
    public int type = 1;

    @PropertyName("isLocked")
    public boolean isLocked = false;

    /**
     * One entry per language or db type code; empty when the document has none.
     */
    @PropertyName("titles")
    public List<FSTopicTitle> titles = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFolder() {
        return folder;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public int getMinSolvedToOpen() {
        return minSolvedToOpen;
    }

    public int getType() {
        return type;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public List<FSTopicTitle> getTitles() {
        return titles;
    }
}
