/*
 * Writes a debug-level Logcat message under the fixed FenteNex tag.
 */
package com.fentenex.common

import android.util.Log

fun log(message: String) {
    Log.d("FenteNex", message)
}
