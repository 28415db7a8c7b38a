/*
 * Balance screen (cart button, type 15) whose onAction the host sets; raffles screen uses type 16.
 */
package rewards

import base.AppFragment
import com.soo.app.R

class BalanceFragment : AppFragment(R.string.cart, 15) {
    var onAction: () -> Unit = {}
}

class RafflesFragment : AppFragment(R.string.raffle_rules, 16)
