package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

import app.model.QuizType;
import app.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class FSQuestion {
    @PropertyName("id")
    public int id;

    /**
     * Defaults are language 1 and levelNum -1 until the document supplies them.
     */
    @PropertyName("language")
    public int language = 1;

    @PropertyName("levelNum")
    public int levelNum = -1;

    @PropertyName("questionTxt")
    public String questionTxt = "";

    @PropertyName("answerTxt")
    public String answerTxt = "";

    @PropertyName("topicId")
    public int topicId;

    @PropertyName("image")
    public String image = "";

    @PropertyName("zoomProps")
    public String zoomProps = "";

    @PropertyName("copyRightsTxt")
    public String copyRightsTxt = "";

    @PropertyName("copyRightsLink")
    public String copyRightsLink = "";

    /**
     * The list starts empty, while correctAnswerIndex and answersCount below carry their own
     * defaults of 0 and 4, set separately from it.
     */
    @PropertyName("answers")
    public ArrayList<String> answers = new ArrayList<>();

    @PropertyName("correctAnswerIndex")
    public int correctAnswerIndex = 0;

    @PropertyName("answersCount")
    public int answersCount = 4;

    @PropertyName("category")
    public String category = "";

    @PropertyName("pointsPropsList")
    public List<String> pointsPropsList = new ArrayList<>();

    @PropertyName("imageType")
    public int imageType;

    /**
     * Firestore builds the object through this no-argument constructor and then writes the
     * document's fields, so a stored imageType replaces this default. For example, in a ZOOM_QUIZ
     * build a question whose document has no imageType gets 2; in any other build it gets 1.
     */
    public FSQuestion() {
        if (AppConfig.appType == QuizType.ZOOM_QUIZ) {
            imageType = 2;
        } else {
            imageType = 1;
        }
    }

    public String getAnswerTxt() {
        return answerTxt;
    }

    /**
     * Returns the backing ArrayList itself rather than a copy, so changes made by callers show up
     * in this object.
     */
    public ArrayList<String> getAnswers() {
        return answers;
    }

    public int getAnswersCount() {
        return answersCount;
    }

    public String getCategory() {
        return category;
    }

    public String getCopyRightsLink() {
        return copyRightsLink;
    }

    public String getCopyRightsTxt() {
        return copyRightsTxt;
    }

    public int getCorrectAnswerIndex() {
        return correctAnswerIndex;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getImageType() {
        return imageType;
    }

    public int getLanguage() {
        return language;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public List<String> getPointsPropsList() {
        return pointsPropsList;
    }

    public String getQuestionTxt() {
        return questionTxt;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getZoomProps() {
        return zoomProps;
    }


    /**
     * Quoted fields are wrapped in single quotes, so an empty string shows as '' and can be told
     * apart from a missing value.
     */
    @Override
    public String toString() {
        return "FSQuestion{" +
                "id=" + id +
                ", language=" + language +
                ", levelNum=" + levelNum +
                ", questionTxt='" + questionTxt + '\'' +
                ", answerTxt='" + answerTxt + '\'' +
                ", topicId=" + topicId +
                ", imageType=" + imageType +
                ", image='" + image + '\'' +
                ", zoomProps='" + zoomProps + '\'' +
                ", copyRightsTxt='" + copyRightsTxt + '\'' +
                ", copyRightsLink='" + copyRightsLink + '\'' +
                ", answers=" + answers +
                ", correctAnswerIndex=" + correctAnswerIndex +
                ", answersCount=" + answersCount +
                ", category='" + category + '\'' +
                ", pointsPropsList=" + pointsPropsList +
                '}';
    }
}
