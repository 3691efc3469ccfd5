/*
 * Holds an optional server error message and status code.
 */
package com.fentenex.api

data class ApiErrorResult(
    var message: String? = null,
    var statusCode: Int? = null
)
