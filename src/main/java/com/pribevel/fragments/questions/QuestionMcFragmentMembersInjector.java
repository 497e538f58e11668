/*
 * Two static setters assign an AdsManager and a SoundManager directly to QuestionMcFragment
 * fields; injectQuestionMcDependency handles soundManager, without null checks.
 */
package com.pribevel.fragments.questions;

import com.pribevel.managers.adsManager.AdsManager;

import app.managers.SoundManager;

public final class QuestionMcFragmentMembersInjector {

    public static void injectAdsManager(QuestionMcFragment questionMcFragment, AdsManager adsManager) {
        questionMcFragment.adsManager = adsManager;
    }

    public static void injectQuestionMcDependency(QuestionMcFragment questionMcFragment, SoundManager soundManager) {
        questionMcFragment.soundManager = soundManager;
    }

}
