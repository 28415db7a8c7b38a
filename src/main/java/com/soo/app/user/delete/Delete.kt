package com.soo.app.user.delete

import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import base.AppFragment
import base.Binding
import base.HostActivity

class DeleteAccountActivity : HostActivity(23)

class ReasonFragment : AppFragment(android.R.string.ok, 25) {
    var binding: Binding? = null

    fun navigate(directions: NavDirections) = findNavController().navigate(directions)
}

class DisableFragment : AppFragment(android.R.string.ok, 24)
