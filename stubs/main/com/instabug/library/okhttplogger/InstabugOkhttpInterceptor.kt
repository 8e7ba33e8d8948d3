/*
 * Stand-in for com.instabug.library:instabug-with-okhttp-interceptor (not served by the registries
 * here; the served instabug-apm-okhttp-interceptor holds another class). Only what the app calls:
 * the no-argument interceptor NetworkModule adds to its OkHttp client. It hands each request on
 * unchanged and returns the response as received.
 */
package com.instabug.library.okhttplogger

import okhttp3.Interceptor
import okhttp3.Response

class InstabugOkhttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
