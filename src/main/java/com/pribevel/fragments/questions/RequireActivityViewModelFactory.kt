/*
 * Yields the host activity's default ViewModel factory on each call; requireActivity throws when
 * the fragment is detached.
 */
package com.pribevel.fragments.questions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class RequireActivityViewModelFactory(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> by { fragment.requireActivity().defaultViewModelProviderFactory }
