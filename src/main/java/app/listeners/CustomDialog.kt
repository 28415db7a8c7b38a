/*
 * A plain dialog whose only content is a cancel button dispatching click type 0.
 */
package app.listeners

import android.app.Dialog
import android.content.Context
import base.button

class CustomDialog(context: Context) : Dialog(context) {
    init {
        setContentView(context.button(android.R.string.cancel, ClickDispatcher(this, 0)))
    }
}
