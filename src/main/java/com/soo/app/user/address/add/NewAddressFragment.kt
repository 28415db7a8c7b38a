/*
 * New-address form: five EditTexts grouped in NewAddressBinding and a checkout flag read from the
 * arguments; OK button type 19.
 */
package com.soo.app.user.address.add

import android.content.Context
import android.widget.EditText
import base.AppFragment

class AddressArgs(val checkout: Boolean)

class NewAddressBinding(context: Context) {
    val edtAddress = EditText(context)
    val edtComplement = EditText(context)
    val edtNumber = EditText(context)
    val edtNeighborhood = EditText(context)
    val edtReference = EditText(context)
}

class NewAddressFragment : AppFragment(android.R.string.ok, 19) {
    var binding: NewAddressBinding? = null
    /**
     * Rebuilt on each read; throws when arguments are missing, and a missing checkout key reads as
     * false.
     */
    val args get() = AddressArgs(requireArguments().getBoolean("checkout"))
}
