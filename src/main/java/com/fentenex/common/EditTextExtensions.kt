package com.fentenex.common

import android.widget.EditText

/**
 * The amount typed in the field, with its "," thousands separators removed; an empty field is 0.
 */
fun EditText.toInt(): Int = text.toString().replace(",", "").ifBlank { "0" }.toInt()
