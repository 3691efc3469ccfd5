/*
 * Holds one phone entry and formats its code and number together.
 */
package com.fentenex.domain

data class Phone(
    val phoneNumber: String? = null,
    val phoneCode: String? = null,
    val confirmed: Boolean? = null,
    val isDefault: Boolean? = null,
) {
    /**
     * Recomputed on each read; a null code or number appears as the text "null", e.g. code null
     * and number "5" give "null 5".
     */
    val fullNumber: String
        get() = "$phoneCode $phoneNumber"
}
