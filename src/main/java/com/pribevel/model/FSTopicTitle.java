/*
 * Pairs a code with the topic name shown for it; both default to empty strings when the document
 * lacks them.
 */
package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

/**
 * Firestore model for a topic's title in one language: code is the language or db type code.
 */
public class FSTopicTitle {
    @PropertyName("code")
    public String code = "";

    @PropertyName("name")
    public String name = "";

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
