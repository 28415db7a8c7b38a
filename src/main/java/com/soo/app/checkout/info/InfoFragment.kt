package com.soo.app.checkout.info

import base.AppFragment

class InfoFragment : AppFragment(android.R.string.ok, 9)
