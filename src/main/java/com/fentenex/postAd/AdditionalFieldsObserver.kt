/*
 * Handles the result of loading a category's additional-field definitions. While loading, it shows
 * the fragment's progress indicator, and an API error hides it again. A success stores the
 * definitions in the fragment's definitionList, prepares them, and builds additionalFieldsAdapter
 * from that same list. It then binds the adapter to the additional-information RecyclerView before
 * revealing the page.
 */
package com.fentenex.postAd

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.fentenex.R
import com.fentenex.api.ApiResult
import com.fentenex.domain.DefinitionDomain
import com.fentenex.views.visible

class AdditionalFieldsObserver(private val fragment: PostAdFragment) : Observer<ApiResult<DefinitionDomain>> {
    override fun onChanged(it: ApiResult<DefinitionDomain>) {
        it.onLoading {
            fragment.showProgress()
        }.onSuccess {
            // A success without definitions leaves the fragment's list and adapter as they were,
            // and reveals the page and tabs.
            if (it.definitions == null) {
                fragment.hideProgress()
                (fragment.requireActivity() as PostAdActivity).showTabs()
                fragment.pageView?.visible()
                return@onSuccess
            }

            fragment.definitionList = it.definitions
            // The list passes through prepareDefinitions before the adapter is built from it, so
            // the adapter shows the prepared list.
            fragment.prepareDefinitions(fragment.definitionList!!)
            fragment.additionalFieldsAdapter = AdditionalFieldsAdapter(
                fragment.definitionList!!,
                fragment::suggestDefinition,
                fragment::additionalInfoClickListener,
                fragment.resourcesDao
            )
            val recyclerView =
                fragment.requireView().findViewById<RecyclerView>(R.id.rvAdditionalInformation)
            recyclerView.adapter = fragment.additionalFieldsAdapter

            // Reveal the page and tabs shortly after the adapter is attached
            fragment.pageView?.postDelayed({
                // The callback runs 200 ms later, when the fragment may already be detached, and
                // requireActivity would then throw IllegalStateException.
                if (!fragment.isAdded) return@postDelayed
                fragment.hideProgress()
                (fragment.requireActivity() as PostAdActivity).showTabs()
                fragment.pageView?.visible()
            }, 200)
        }.onApiError {
            // An error only hides progress, and the page and tabs keep their current visibility.
            fragment.hideProgress()
        }
    }
}
