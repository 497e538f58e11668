/*
 * Wraps a fragment as a zero-argument function that returns that same fragment.
 */
package com.pribevel.fragments.questions

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) :
    Function0<Fragment> by { fragment }
