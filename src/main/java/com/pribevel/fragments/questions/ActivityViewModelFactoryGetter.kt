/*
 * Supplies the host activity's default ViewModel factory, looking the activity up anew on each
 * call.
 */
package com.pribevel.fragments.questions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryGetter(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> by { fragment.requireActivity().defaultViewModelProviderFactory }
