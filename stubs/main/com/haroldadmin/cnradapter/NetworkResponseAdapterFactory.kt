/*
 * Stand-in for com.github.haroldadmin:NetworkResponseAdapter (not served by the registries here).
 * Only what the app calls: the factory NetworkModule registers on Retrofit. The app declares no
 * service method returning the library's NetworkResponse, so this factory adapts no return type and
 * Retrofit falls through to its built-in call adapters.
 */
package com.haroldadmin.cnradapter

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class NetworkResponseAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null
}
