package com.fentenex.mymarket

import androidx.lifecycle.Observer
import com.fentenex.api.ApiResult
import com.fentenex.domain.CategoryDomain
import java.util.ArrayList

/**
 * Observer to handle the category data.
 * Stores the returned categories and selects the current one.
 *
 * This class takes argument of type EditMarketItemFragment which should be the same parent fragment that's
 * hosting the ViewModel as well.
 */
class CategoryListObserver(
    private val fragment: EditMarketItemFragment
) : Observer<ApiResult<out ArrayList<CategoryDomain>>> {

    /**
     * A success stores the list and selects the current category but never hides progress here;
     * only loading and error change it.
     */
    override fun onChanged(apiResult: ApiResult<out ArrayList<CategoryDomain>>) {
        apiResult.onLoading {
            fragment.showProgress()
        }.onSuccess { categoryDomain ->
            fragment.categoryList = categoryDomain
            //set the selected category value from the returned list
            fragment.setSelectedCategory()
        }.onApiError {
            fragment.hideProgress()
        }
    }
}
