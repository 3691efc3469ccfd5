/*
 * Lazily supplies the host activity's ViewModelStore as a no-argument function.
 */
package com.fentenex.mymarket

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    /**
     * Throws unless the fragment is attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
