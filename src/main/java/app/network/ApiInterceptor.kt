package app.network

import L4.c_2

import android.content.Context
import android.provider.Settings

import com.soo.app.R
import com.soo.app.core.data.db.SooDatabase

import dao.UserDao

import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import t4.I
import t4.s_2
import t4.t_2
import t4.u_2

import utils.hasText

import y4.f_2

class ApiInterceptor(val context: Context) : u_2 {

    val dao: UserDao = SooDatabase.getInstance(context).userDao()

    override fun a(chain: f_2): I {
        val original = chain.e
        val requestBuilder = original.h()
        // The token is read on the IO dispatcher but this call blocks until the query returns,
        // because the method must hand back a result directly.
        val userToken = runBlocking (Dispatchers.IO){ dao.getUserToken() }
        var url = (original.b as t_2).i
        c_2.a.c( "intercept Url $url")
        if (hasText(userToken)) {
            requestBuilder.a("Authorization", "Bearer $userToken")
        }
        // ANDROID_ID can be null; it is then sent as the literal text "null", so the device-id
        // header is never left out.
        val android_id: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        try {
            // If encoding fails, only this header is skipped and the request still goes out with
            // all the other headers.
            val name = URLEncoder.encode(context.getString(R.string.app_name), "UTF-8")
            requestBuilder.a("x-soo-user-Agent", name)
        }
        catch (e: Exception) {
            //failed to encode
            c_2.a.e(e, "failed to encode app name "+ context.getString(R.string.app_name));

        }
        requestBuilder.a("Accept", "application/json")
        requestBuilder.a("x-soo-device-platform", "android")
        requestBuilder.a("x-soo-device-id", android_id ?: "null")
        requestBuilder.a("x-soo-app-id", "com.example.app")
        requestBuilder.a("x-soo-app-version-code", "5")
        requestBuilder.a("x-soo-app-version-name", "2.8.51")
        requestBuilder.a(
            "x-soo-template-version",
            "2.8.51"
        )

        // Uses the same hasText check as the Authorization header, so "true" is sent exactly when
        // that header is added.
        requestBuilder.a("x-soo-user-logged", hasText(userToken).toString())

        // Web socket schemes are mapped to their HTTP equivalents before parsing the URL
        if (url.startsWith("ws:", true)) {
            url = url.substring(3)
            url = "http:$url"
        }
        else if (url.startsWith("wss:", true)){
            url = url.substring(4)
            url = "https:$url"
        }

        val urlBuilder = s_2();
        urlBuilder.c(null, url);
        requestBuilder.a_2 = urlBuilder.a()
        return chain.b(requestBuilder.b())
    }
}
