/*
 * Cart pieces: a dialog whose only content is a checkout button of click type 13, and an empty
 * view holder for cart rows.
 */
package cart

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickDispatcher
import base.button
import com.soo.app.R

class CartDialog(context: Context, val shouldCheckout: Boolean, val listener: Any?) : Dialog(context) {
    init {
        setContentView(context.button(R.string.checkout, ClickDispatcher(this, 13)))
    }
}

class CartItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
