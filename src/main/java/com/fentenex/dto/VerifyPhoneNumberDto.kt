/*
 * All five properties are private, so outside code can pass them in but cannot read them back; the
 * generated equals and toString still cover them.
 */
package com.fentenex.dto

data class VerifyPhoneNumberDto(
    private var userName: String? = null,
    private var phoneCode: String? = null,
    private var phoneNumber: String? = null,
    private var confirmationCode: String? = null,
    private var isPrimaryPhone: Boolean? = null
)
