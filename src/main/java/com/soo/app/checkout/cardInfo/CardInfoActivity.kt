/*
 * Card-entry screen: IFrameFragment under a back button of type 8.
 */
package com.soo.app.checkout.cardInfo

import base.HostActivity
import com.soo.app.checkout.IFrameFragment

class CardInfoActivity : HostActivity(8, ::IFrameFragment)
