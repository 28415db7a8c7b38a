package com.soo.app.checkout.cardInfo

import base.HostActivity

class CardInfoActivity : HostActivity(8)
