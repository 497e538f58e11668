/*
 * Two static setters put an AdsManager and a SoundManager directly into QuestionFragment fields;
 * injectQuestionDependency sets soundManager. Nothing is checked.
 */
package com.pribevel.fragments.questions;

import com.pribevel.managers.adsManager.AdsManager;

import app.managers.SoundManager;

public final class QuestionFragmentMembersInjector {

    public static void injectAdsManager(QuestionFragment questionDependency, AdsManager adsManager) {
        questionDependency.adsManager = adsManager;
    }

    public static void injectQuestionDependency(QuestionFragment questionDependency, SoundManager soundManager) {
        questionDependency.soundManager = soundManager;
    }

}
