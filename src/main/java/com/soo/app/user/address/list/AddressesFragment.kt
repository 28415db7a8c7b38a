/*
 * Address list screen: one OK button dispatching click type 20.
 */
package com.soo.app.user.address.list

import base.AppFragment

class AddressesFragment : AppFragment(android.R.string.ok, 20) {
    fun openAddressForm(address: String?): Unit = TODO()
}
