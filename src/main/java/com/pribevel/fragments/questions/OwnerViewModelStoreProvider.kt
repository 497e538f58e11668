/*
 * Returns the ViewModelStore of whatever the producer yields; a result that is not a
 * ViewModelStoreOwner throws ClassCastException.
 */
package com.pribevel.fragments.questions

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(
    private val ownerProducer: () -> Any
) : Function0<ViewModelStore> by {
    (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
