/*
 * Holds the current and new password strings, each defaulting to null.
 */
package com.fentenex.dto

data class ChangePasswordDto(
    var currentPassword: String? = null,
    var newPassword: String? = null,
)
