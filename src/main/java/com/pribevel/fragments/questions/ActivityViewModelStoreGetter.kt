/*
 * Returns the host activity's ViewModelStore, looked up again each time it is invoked.
 */
package com.pribevel.fragments.questions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter(
    private val fragment: Fragment
) : Function0<ViewModelStore> by { fragment.requireActivity().viewModelStore }
