/*
 * Carries a user's profile: identity, contact phones, account status flags, credit and role. Every
 * field is nullable and defaults to null, so a profile can be built from partial data.
 */
package com.fentenex.domain

data class ProfileDomain(
    val userID: String? = null,
    val userName: String? = null,
    val fullName: String? = null,
    val email: String? = null,
    val qId: String? = null,
    val phone: Phone? = null,
    val fullPhone: String? = null,
    val phone2: Phone? = null,
    val fullPhone2: String? = null,
    val isApproved: Boolean? = null,
    val isActive: Boolean? = null,
    val phoneConfirmed: Boolean? = null,
    val isLockedOut: Boolean? = null,
    val createDate: String? = null,
    val credit: Credit? = null,
    val roleName: String? = null,
    val isOn: Boolean? = null,
)
