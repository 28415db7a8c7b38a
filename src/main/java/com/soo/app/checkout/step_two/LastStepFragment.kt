/*
 * Last checkout step: one comment field, exposed through binding so its text can be read, above an
 * OK button of type 10.
 */
package com.soo.app.checkout.step_two

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import base.AppFragment

class LastStepBinding(context: Context) {
    val edtComment = AppCompatEditText(context)
}

class LastStepFragment : AppFragment(android.R.string.ok, 10) {
    var binding: LastStepBinding? = null

    override fun views(context: Context) = listOf(LastStepBinding(context).also { binding = it }.edtComment)
}
