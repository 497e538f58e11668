/*
 * Two static setters write dependencies straight into AllQuestionsFragment fields, without null
 * checks; injectAllQuestionsDependency is the one that stores the SoundManager.
 */
package com.pribevel.fragments.questions;

import com.pribevel.db.PribevelDatabase;

import app.managers.SoundManager;

public final class AllQuestionsFragmentMembersInjector {

    public static void injectDatabase(AllQuestionsFragment allQuestionsFragment, PribevelDatabase pribevelDb) {
        allQuestionsFragment.pribevelDb = pribevelDb;
    }

    public static void injectAllQuestionsDependency(AllQuestionsFragment allQuestionsFragment, SoundManager soundManager) {
        allQuestionsFragment.soundManager = soundManager;
    }

}
