/*
 * Keyboard hiding for a view's window, and a null-or-blank text check.
 */
package utils

import android.view.View
import android.view.inputmethod.InputMethodManager

fun hideKeyboard(view: View) =
    view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)

fun hasText(text: String?) = !text.isNullOrBlank()
