/*
 * Holds a user name, phone code, number and primary flag, all null by default.
 */
package com.fentenex.dto

data class AddSecondPhoneNumberDto(
    var userName: String? = null,
    var phoneCode: String? = null,
    var phoneNumber: String? = null,
    var isPrimaryPhone: Boolean? = null,
)
