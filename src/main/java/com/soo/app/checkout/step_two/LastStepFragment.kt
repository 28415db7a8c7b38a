package com.soo.app.checkout.step_two

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import base.AppFragment
import base.Binding

class LastStepFragment : AppFragment(android.R.string.ok, 10) {
    var binding: Binding? = null

    override fun views(context: Context) = Binding(d = AppCompatEditText(context)).also { binding = it }.views
}
