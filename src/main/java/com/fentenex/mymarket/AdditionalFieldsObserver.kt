package com.fentenex.mymarket

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.fentenex.R
import com.fentenex.api.ApiResult
import com.fentenex.domain.DefinitionDomain
import com.fentenex.postAd.AdditionalFieldsAdapter
import com.fentenex.views.visible

/**
 * Observer to handle the additional fields data for the selected category.
 * This will populate the additional information recycler view.
 *
 * This class takes argument of type EditMarketItemFragment which should be the same parent fragment that's
 * hosting the ViewModel as well.
 */
class AdditionalFieldsObserver(
    private val fragment: EditMarketItemFragment
) : Observer<ApiResult<DefinitionDomain>> {
    /**
     * Loading shows progress and an API error hides it; a success with null definitions hides
     * progress and shows the page.
     */
    override fun onChanged(apiResult: ApiResult<DefinitionDomain>) {
        apiResult.onLoading {
            fragment.showProgress()
        }.onSuccess { definitionDomain ->
            definitionDomain.definitions?.let { dataList ->

                fragment.definitionList = dataList

                with(fragment) {
                    // definitionList was assigned a non-null list just above, so these assertions
                    // cannot fail.
                    prepareDefinitions(definitionList!!)
                    matchDefinitionsWithAuction()

                    // The adapter is built only after both calls above have run on the list.
                    additionalFieldsAdapter = AdditionalFieldsAdapter(
                        definitionList!!,
                        fragment::suggestDefinition,
                        fragment::additionalInfoClickListener,
                        resourcesDao
                    )

                    requireView().findViewById<RecyclerView>(R.id.rvAdditionalInformation)
                        .adapter = additionalFieldsAdapter

                    // show the page once the list has been laid out
                    pageView?.postDelayed({
                        fragment.hideProgress()
                        pageView?.visible()
                        additionalFieldsAdapter?.notifyDataSetChanged()
                    },200)

                    // Progress is hidden now and again when the delayed block runs; the delay only
                    // defers showing the page.
                    hideProgress()
                }
            }
            if (definitionDomain.definitions == null) {
                fragment.hideProgress()
                fragment.pageView?.visible()
            }
        }.onApiError {
            fragment.hideProgress()
        }
    }
}
