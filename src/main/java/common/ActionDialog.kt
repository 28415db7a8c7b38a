/*
 * Dialog with one OK button of type 1; onAction runs the given action and then dismisses.
 */
package common

import android.app.Dialog
import android.content.Context
import app.listeners.ClickDispatcher
import base.button

class ActionDialog(context: Context, private val action: () -> Unit) : Dialog(context) {
    init {
        setContentView(context.button(android.R.string.ok, ClickDispatcher(this, 1)))
    }

    fun onAction() {
        action()
        dismiss()
    }
}
