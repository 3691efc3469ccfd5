/*
 * Result wrapper holding a value, an API error or a loading state.
 */
package com.fentenex.api

sealed class ApiResult<out T> {

    class Success<T>(
        val value: T
    ) : ApiResult<T>()

    class ApiError<T>(
        val error: ApiErrorResult
    ) : ApiResult<T>()

    object Loading : ApiResult<Nothing>()

    /**
     * Each handler fires only for its matching state and apply returns this, so the three calls
     * can be chained.
     */
    fun onSuccess(successHandler: (T) -> Unit): ApiResult<T> = apply {
        if (this is Success) successHandler(value)
    }

    fun onApiError(errorHandler: (ApiErrorResult) -> Unit): ApiResult<T> = apply {
        if (this is ApiError) errorHandler(error)
    }

    fun onLoading(loadingHandler: () -> Unit): ApiResult<T> = apply {
        if (this is Loading) loadingHandler()
    }
}
