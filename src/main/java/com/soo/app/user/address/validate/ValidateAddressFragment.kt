/*
 * Reads checkout and address from its arguments on each access; a missing address throws
 * NullPointerException.
 */
package com.soo.app.user.address.validate

import base.AppFragment
import com.soo.app.user.address.add.AddressArgs

class ValidateAddressFragment : AppFragment(android.R.string.ok, 21) {
    val args get() = AddressArgs(requireArguments().getBoolean("checkout"))
    val address get() = requireArguments().getString("address")!!
}
