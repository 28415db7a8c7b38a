/*
 * Screen with a single update button dispatching click type 17.
 */
package com.soo.app.splash

import base.AppFragment
import com.soo.app.R

class UpdateFragment : AppFragment(R.string.update, 17)
