/*
 * Two plain fields, name then phone, whose every text change is copied into the shared
 * MainViewModel for saveInfo to send; OK button type 9.
 */
package com.soo.app.checkout.info

import android.content.Context
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import base.AppFragment

class InfoFragment : AppFragment(android.R.string.ok, 9) {
    override fun views(context: Context) = listOf(EditText(context), EditText(context)).also { (name, phone) ->
        name.doAfterTextChanged { viewModel.name = it.toString() }
        phone.doAfterTextChanged { viewModel.phone = it.toString() }
    }
}
