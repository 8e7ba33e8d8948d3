/*
 * Builds request header values: a language tag from a Locale, and a short request id read from a
 * Retrofit response, which is also exposed to Java through two named functions.
 */
package com.dortaro.supply.foundation.network.requests

import retrofit2.Response
import java.util.Locale

/**
 * Converts a Locale to a BCP 47 Language Tag, excluding fields that would make it invalid
 */
fun localeToBcp47Language(loc: Locale): String {
    var language = loc.language
    var country = loc.country
    var variant = loc.variant

    // Maps the legacy Norwegian Nynorsk locale no_NO_NY to nn-NO.
    if (language == "no" && country == "NO" && variant == "NY") {
        language = "nn"
        country = "NO"
        variant = ""
    }

    // A missing or malformed language becomes und, and old ISO codes map to current ones, so
    // Locale("iw", "IL") ends as he-IL.
    if (language.isNullOrEmpty() || !language.matches(Regex("\\p{Alpha}{2,8}"))) {
        language = "und"
    } else if (language == "iw") {
        language = "he"
    } else if (language == "in") {
        language = "id"
    } else if (language == "ji") {
        language = "yi"
    }

    // A field that fails its pattern is dropped, and the rest of the tag is still built.
    if (country.isNotEmpty() && !country.matches(Regex("\\p{Alpha}{2}|\\p{Digit}{3}"))) {
        country = ""
    }

    if (variant.isNotEmpty() && !variant.matches(Regex("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}"))) {
        variant = ""
    }

    val bcp47Tag = StringBuilder(language)

    if (country.isNotEmpty()) {
        bcp47Tag.append('-').append(country)
    }

    if (variant.isNotEmpty()) {
        bcp47Tag.append('-').append(variant)
    }

    return bcp47Tag.toString()
}

/**
 * Last 12 characters of the "x-request-id" header
 */
val Response<*>.requestId: String
    get() = headers().get("x-request-id")
        ?.takeLast(12)
        ?.uppercase(Locale.ENGLISH)
        .orEmpty()

/**
 * The distinct JVM names avoid a clash, since the property getter and both functions would
 * otherwise all compile to getRequestId(Response).
 */
@JvmName("requestIdOfResponse")
fun Response<*>.getRequestId(): String = requestId

@JvmName("requestIdOf")
fun getRequestId(response: Response<*>): String = response.requestId
