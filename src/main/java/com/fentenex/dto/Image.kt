/*
 * Describes one image by string, cover, URL and order values, plus local-only fields.
 */
package com.fentenex.dto

import android.net.Uri

data class Image(
    var image: String? = null,
    var isCover: Boolean? = false,
    var isUrl: Boolean? = null,
    var order: Int? = null,
    @Transient
    var uri: Uri? = null,
    @Transient
    var index: Int? = null,
    @Transient
    var enableEditing: Boolean? = null,
    @Transient
    var oldImageUrl: String? = null,
)
