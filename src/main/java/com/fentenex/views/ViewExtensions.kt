/*
 * Kotlin extension functions for views: visibility shortcuts, a recursive reset of the input
 * widgets inside a layout, clearing of text fields, and an icon-font glyph at the start of a text
 * view. clearAllViews walks a view tree and hands edit fields to the clear() helpers defined
 * below, while setIconAndText looks an icon code up in Constants.fontIcons and draws it with
 * FontDrawable.
 */
package com.fentenex.views

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputEditText
import com.fentenex.common.Constants

//## VIEWS STATE
//--------------------------------------------------------------------
fun View.gone() {
    // GONE removes the view from layout entirely, unlike invisible(), which keeps its space.
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

//## CLEARS ALL EDIT FIELDS
//--------------------------------------------------------------------
fun View.clearAllViews() {
    // A view that is not a group is left unchanged; nested groups are reset by recursion as they
    // are met in child order.
    if (this is ViewGroup) {
        (0..this.childCount).forEach { index ->
            when (val childView = getChildAt(index)) {
                is ViewGroup -> {
                    childView.clearAllViews()
                }
                is AppCompatEditText -> {
                    // Edit fields go through clear(), which also drops focus, so no field keeps
                    // the cursor after a reset.
                    childView.clear()
                }
                is TextInputEditText -> {
                    childView.clear()
                }
                is AppCompatEditText -> {
                    childView.text?.clear()
                }
                is SwitchCompat -> {
                    // Switches and checkboxes are reset to unchecked; any other view type, such as
                    // a plain text view, is skipped.
                    childView.isChecked = false
                }
                is CheckBox -> {
                    childView.isChecked = false
                }
            }
        }
    }
}

//## EDIT TEXT INPUT CLEAR
//--------------------------------------------------------------------
fun AppCompatEditText.clear() {
    // text can be null, so the safe call turns clearing into a no-op for a field with no editable
    // content; focus is released either way.
    this.text?.clear()
    this.clearFocus()
}

fun TextInputEditText.clear() {
    this.text?.clear()
    this.clearFocus()
}

//## TEXT VIEWS CLEAR
//--------------------------------------------------------------------
fun AppCompatTextView.clear() {
    this.text = ""
}

fun AppCompatTextView.setIconAndText(htmlValue: String?, textToShow: String?, color: Int) {
    // A name not found in Constants.fontIcons falls back to the "f140" code.
    val iconCode = Constants.fontIcons.get(htmlValue) ?: "f140"

    // For example, "f140" builds the entity "&#xf140;", which fromHtml turns into a single
    // character for the icon font.
    val fontIcon = FontDrawable(context as Context, Html.fromHtml("&#x$iconCode;").toString())
    // color is a color resource id, resolved to an actual color before tinting the glyph.
    fontIcon.setTextColor(context.resources.getColor(color))
    // The glyph takes the start slot, the left side in left-to-right layouts, and the other three
    // drawables are removed.
    setCompoundDrawablesRelativeWithIntrinsicBounds(fontIcon, null, null, null)
    // A null textToShow keeps the current text, so the call can update only the icon.
    if (textToShow != null) {
        text = textToShow
    }

}

fun AppCompatTextView.fontAwesomeFromName(iconName: String, text: String, color: Int) {
}
