package com.soo.app.user.reset

import base.AppFragment
import base.Binding

class NewPasswordFragment : AppFragment(android.R.string.ok, 29) {
    var binding: Binding? = null
}
