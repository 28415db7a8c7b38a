/*
 * Account deletion flow: DeleteAccountActivity holds only a back button of type 23, ReasonBinding
 * groups the reason choices with a free-text field, and the reason and disable screens carry OK
 * buttons of types 25 and 24.
 */
package com.soo.app.user.delete

import android.content.Context
import android.widget.EditText
import android.widget.RadioGroup
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import base.AppFragment
import base.HostActivity

class DeleteAccountActivity : HostActivity(23)

class ReasonBinding(context: Context) {
    val radioReasons = RadioGroup(context)
    val edtOtherReason = EditText(context)
}

class ReasonFragment : AppFragment(android.R.string.ok, 25) {
    var binding: ReasonBinding? = null

    fun navigate(directions: NavDirections) = findNavController().navigate(directions)
}

class DisableFragment : AppFragment(android.R.string.ok, 24)
