/*
 * Yields the host activity's ViewModelStore on each call, throwing if the fragment is detached.
 */
package com.pribevel.fragments.questions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RequireActivityViewModelStore(
    private val fragment: Fragment
) : Function0<ViewModelStore> by { fragment.requireActivity().viewModelStore }
