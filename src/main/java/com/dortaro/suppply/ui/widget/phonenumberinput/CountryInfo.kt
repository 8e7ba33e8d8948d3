/*
 * Builds country entries for phone number input from Android typed-array resources. Each country
 * is its own typed array of name, flag, region code, dialing code and local format, and two list
 * arrays, top countries and all countries, hold references to those per-country arrays. The
 * companion loads a list by resolving each referenced array through fromResources, and the lookups
 * scan the full list for a matching region code. getCountrySelectorList puts the device locale's
 * country first, then the top countries, then every country. Every call rereads the resources;
 * nothing is cached between calls.
 */
package com.dortaro.suppply.ui.widget.phonenumberinput

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Build
import com.dortaro.suppply.ui.R
import java.io.Serializable
import java.util.ArrayList
import java.util.Locale

data class CountryInfo(
    var name: String? = null,
    var flag: String? = null,
    var regionCode: String? = null,
    var countryCode: String? = null,
    var localFormat: String? = null,
) : Serializable {
    companion object {
        val DEFAULT = CountryInfo("United States", "US", "US", "+1", "")

        /**
         * These are the positions of the fields inside each per-country typed array, and
         * fromResources reads them in this order.
         */
        private const val nameIndex = 0
        private const val flagIndex = 1
        private const val regionCodeIndex = 2
        private const val countryCodeIndex = 3
        private const val localFormatIndex = 4

        @JvmStatic
        fun getUserConfiguredLocale(context: Context): CountryInfo? {
            // API 24 added a locale list whose first entry is the user's top preference; older
            // versions expose only the single deprecated locale.
            val regionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources?.configuration?.locales?.get(0)?.country
            } else {
                @Suppress("DEPRECATION")
                context.resources?.configuration?.locale?.country
            }

            // Returns the first country whose region code equals the locale's country. For
            // example, a locale of en-GB yields the entry with region code GB. A null country or
            // no match gives null.
            regionCode?.run {
                getCountries(context).forEach {
                    if (it.regionCode == this) {
                        return it
                    }
                }
            }

            return null
        }

        @JvmStatic
        fun fromRegionCode(context: Context, regionCode: String?): CountryInfo? {
            regionCode?.run {
                getCountries(context).forEach {
                    if (it.regionCode == this) {
                        return it
                    }
                }
            }

            return null
        }

        @JvmStatic
        fun getCountrySelectorList(context: Context): MutableList<CountryInfo> {
            val result = ArrayList<CountryInfo>()
            val topCountries = getTopCountries(context)
            val countries = getCountries(context)

            val userConfiguredLocale = getUserConfiguredLocale(context)
            if (userConfiguredLocale != null) {
                result.add(userConfiguredLocale)
                // remove relies on data class equality, so the locale entry drops out of the top
                // list only if all five fields match one of its entries.
                topCountries.remove(userConfiguredLocale)
            }

            result.addAll(topCountries)
            result.addAll(countries)

            return result
        }

        // Fields read before a missing resource keep their values; the rest stay null.
        private fun fromResources(context: Context, resourceId: Int): CountryInfo {
            context.resources.run {
                var countryArray: TypedArray? = null

                var name: String? = null
                var flag: String? = null
                var regionCode: String? = null
                var countryCode: String? = null
                var localFormat: String? = null

                try {
                    countryArray = obtainTypedArray(resourceId)

                    countryArray?.run {

                        name = getString(nameIndex)
                        flag = getString(flagIndex)
                        regionCode = getString(regionCodeIndex)
                        countryCode = getString(countryCodeIndex)
                        localFormat = getString(localFormatIndex)
                    }
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                } finally {
                    // Recycling in finally returns the typed array to the system pool even when a
                    // lookup throws.
                    countryArray?.recycle()
                }
                return CountryInfo(name, flag, regionCode, countryCode, localFormat)
            }
        }

        private fun getTopCountries(context: Context): MutableList<CountryInfo> {
            context.resources.run {

                val topCountries = obtainTypedArray(R.array.top_countries)

                val countries = ArrayList<CountryInfo>()

                val length = topCountries.length()
                var i = 0
                while (i < length) {

                    // getResourceId returns 0 for an entry that is not a resource reference.
                    // fromResources then fails to obtain the array, catches the exception and adds
                    // an all-null entry.
                    countries.add(
                        fromResources(
                            context,
                            topCountries.getResourceId(i, 0)
                        )
                    )
                    i++
                }

                topCountries.recycle()

                return countries
            }
        }

        private fun getCountries(context: Context): MutableList<CountryInfo> {
            context.resources.run {

                val topCountries = obtainTypedArray(R.array.countries)


                val countries = ArrayList<CountryInfo>()

                val length = topCountries.length()
                var i = 0
                while (i < length) {

                    countries.add(
                        fromResources(
                            context,
                            topCountries.getResourceId(i, 0)
                        )
                    )
                    i++
                }

                topCountries.recycle()

                return countries
            }
        }
    }

    /**
     * displayCountry names the region in the default locale's language, so the same entry reads
     * differently from device to device. It returns a string, which is empty for an unknown
     * region, so the stored name is used only when regionCode is null.
     */
    fun localeName(): String? {
        regionCode?.run {
            val countryLocale = Locale("", this)
            val localeName = countryLocale.displayCountry
            localeName?.run {
                return this
            }
        }

        return name
    }
}
