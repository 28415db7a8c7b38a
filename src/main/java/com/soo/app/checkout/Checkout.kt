/*
 * Checkout host screens differ only in back-button type and starting fragment; AddressesActivity
 * adds no fragment and CheckoutActivity has no back button. IFrameFragment shows a WebView above a
 * cancel button of type 6.
 */
package com.soo.app.checkout

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import base.AppFragment
import base.HostActivity
import com.soo.app.checkout.info.InfoFragment
import com.soo.app.checkout.step_two.LastStepFragment

class AddressesActivity : HostActivity(4)

class InfoActivity : HostActivity(7, ::InfoFragment)

class CheckoutActivity : HostActivity(null, ::LastStepFragment) {
    companion object {
        fun newIntent(context: Context) = Intent(context, CheckoutActivity::class.java)
    }
}

class IFrameFragment : AppFragment(android.R.string.cancel, 6) {
    private lateinit var webView: WebView

    override fun views(context: Context) = listOf(WebView(context).also { webView = it })

    /**
     * Steps back within the page history first; only when that is empty does back reach the
     * activity. Needs views to have run, since webView is lateinit.
     */
    fun goBack() {
        if (webView.canGoBack()) webView.goBack() else requireActivity().onBackPressed()
    }
}
