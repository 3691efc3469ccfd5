/*
 * Lazily supplies the host activity's default ViewModel factory as a no-argument function.
 */
package com.fentenex.mymarket

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Throws unless the fragment is attached to an activity.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
