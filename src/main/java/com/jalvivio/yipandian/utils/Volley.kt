package com.jalvivio.yipandian.utils

import android.content.Context
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.StringRequest
import java.io.File

/**
 * One request queue for the whole app, bound to the application context.
 */
class Volley private constructor(context: Context) {

    companion object {
        private var instance: Volley? = null

        @Synchronized
        fun getInstance(context: Context): Volley {
            if (instance == null) {
                instance = Volley(context)
            }
            return instance!!
        }
    }

    // Built as Volley.newRequestQueue does on API 9+, over HttpURLConnection.
    private val requestQueue: RequestQueue = RequestQueue(
        DiskBasedCache(File(context.applicationContext.cacheDir, "volley")), BasicNetwork(HurlStack())
    ).apply { start() }

    /**
     * POSTs jsonBody as a JSON body; the response body reaches onResponse as text (UTF-8 unless
     * the response names another charset). Both callbacks run on the main thread.
     */
    fun post(
        url: String,
        jsonBody: String,
        onResponse: (String) -> Unit,
        onError: (VolleyError) -> Unit
    ) {
        val request = object : StringRequest(
            Request.Method.POST, url,
            Response.Listener { onResponse(it) },
            Response.ErrorListener { onError(it) }
        ) {
            override fun getBodyContentType(): String = "application/json; charset=utf-8"

            override fun getBody(): ByteArray = jsonBody.toByteArray(Charsets.UTF_8)

            override fun parseNetworkResponse(response: NetworkResponse): Response<String> =
                Response.success(
                    String(response.data, charset(HttpHeaderParser.parseCharset(response.headers, "utf-8"))),
                    HttpHeaderParser.parseCacheHeaders(response)
                )
        }
        requestQueue.add(request)
    }
}
