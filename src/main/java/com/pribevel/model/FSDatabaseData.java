/*
 * Holds the topics and questions of one db type's data document as Firestore maps them; both lists
 * start empty, so a document lacking either field still yields an empty list.
 */
package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

import java.util.ArrayList;
import java.util.List;

/**
 * Firestore model for a db type's data document ("data-&lt;code&gt;"): its topics and questions, the questions
 * ordered by topic and level.
 */
public class FSDatabaseData {
    @PropertyName("topicList")
    public List<FSTopic> topicList = new ArrayList<>();

    @PropertyName("questionList")
    public List<FSQuestion> questionList = new ArrayList<>();

    public List<FSTopic> getTopicList() {
        return topicList;
    }

    public List<FSQuestion> getQuestionList() {
        return questionList;
    }
}
