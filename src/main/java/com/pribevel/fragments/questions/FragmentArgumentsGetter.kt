/*
 * Supplies a fragment's arguments Bundle, and throws IllegalStateException when no arguments were
 * set.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsGetter(
    private val fragment: Fragment
) : Function0<Bundle> by {
    fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
