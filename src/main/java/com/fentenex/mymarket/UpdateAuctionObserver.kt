/*
 * Routes each update-auction result from the API to EditMarketItemFragment. Separate handler
 * objects deal with the loading, success and API-error states, chained on the ApiResult.
 */
package com.fentenex.mymarket

import androidx.lifecycle.Observer
import com.fentenex.api.ApiResult
import okhttp3.ResponseBody

class UpdateAuctionObserver(val fragment: EditMarketItemFragment) : Observer<ApiResult<ResponseBody>> {
    override fun onChanged(result: ApiResult<ResponseBody>) {
        result.onLoading(EditMarketItemFragmentUpdateAuctionShowProgress(fragment))
              .onSuccess(EditMarketItemFragmentUpdateAuctionFinish(fragment))
              .onApiError(EditMarketItemFragmentUpdateAuctionError(fragment))
    }
}
