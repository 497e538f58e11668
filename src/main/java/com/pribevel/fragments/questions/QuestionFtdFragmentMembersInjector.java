/*
 * Two static setters store an AdsManager and a SoundManager straight into QuestionFtdFragment
 * fields, the latter via injectQuestionFtdDependency, with no null checks.
 */
package com.pribevel.fragments.questions;

import com.pribevel.managers.adsManager.AdsManager;

import app.managers.SoundManager;

public final class QuestionFtdFragmentMembersInjector {

    public static void injectAdsManager(QuestionFtdFragment questionFtdDependency, AdsManager adsManager) {
        questionFtdDependency.adsManager = adsManager;
    }

    public static void injectQuestionFtdDependency(QuestionFtdFragment questionFtdDependency, SoundManager soundManager) {
        questionFtdDependency.soundManager = soundManager;
    }

}
