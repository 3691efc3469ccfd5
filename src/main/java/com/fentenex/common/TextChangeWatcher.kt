package com.fentenex.common

import android.text.TextWatcher

/**
 * A TextWatcher whose users only override afterTextChanged.
 */
abstract class TextChangeWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
