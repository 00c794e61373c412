/*
 * Stateless helpers that change how text and errors look on views, dismiss the soft keyboard and
 * resolve theme colours; the only link between them is that the focus listener calls the keyboard
 * helper each time its view gains focus.
 */
package com.renlara.ara.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.AttrRes
import com.google.android.material.textfield.TextInputLayout

fun TextView.applyHtmlResources() {
    // Parses text.toString(), so spans already on the text are dropped and only markup written in
    // the raw characters is rendered.
    this.text =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
            text.toString(),
            Html.FROM_HTML_MODE_COMPACT
        )    // for 24 api and more
        else Html.fromHtml(text.toString())           // or for older api
}

fun TextView.underline() {
    this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

fun hideKeyboard(activity: Activity) {
    val imm: InputMethodManager =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    var view: View? = activity.currentFocus
    // When nothing has focus, a newly created view that belongs to no window supplies the token.
    if (view == null) {
        view = View(activity)
    }

    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun TextInputLayout.setCustomError(error: String?) {
    this.error = error
    // Null and empty text both switch the error display off.
    if (error.isNullOrEmpty()) {
        this.isErrorEnabled = false
    } else {
        this.isErrorEnabled = true
    }
}

fun View.hideKeyboardOnFocus(activity: Activity) {
    // Replaces any focus listener set earlier on the view; losing focus does nothing.
    this.setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            hideKeyboard(activity)
        }
    }
}

fun Context.getColorFromAttr(
    @AttrRes attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    // With resolveRefs true, an attribute pointing at a colour resource is followed, so data holds
    // the colour value itself.
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}
