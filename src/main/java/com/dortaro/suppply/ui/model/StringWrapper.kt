/*
 * Holds display text that can be passed around and serialized without a Context and turned into a
 * String later: a plain string, a string resource with format arguments, or a plurals resource
 * with a quantity. getText picks the variant, and Res and Plurals first resolve any format
 * argument that is itself a StringWrapper with the same Context, recursively, before formatting.
 */
package com.dortaro.suppply.ui.model

import android.content.Context
import java.io.Serializable

sealed class StringWrapper : Serializable {

    class Res(val resId: Int, vararg val formatArgs: Serializable) : StringWrapper(), Serializable {

        fun resolve(context: Context): String {
            // Nested wrappers become Strings here, and every other argument is passed to the
            // formatter unchanged.
            val args = formatArgs.map {
                if (it is StringWrapper) it.getText(context) else it
            }

            return context.getString(resId, *args.toTypedArray())
        }

        /**
         * The arguments are an array, so they are compared by content; with plain equality, two
         * equal-looking wrappers would differ.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Res)
                (other.resId == resId && other.formatArgs.contentEquals(
                    formatArgs
                ))
            else
                false
        }

        /**
         * For example, resId 5 with an argument hash of h gives 155 + h, and Int overflow simply
         * wraps.
         */
        override fun hashCode(): Int {
            var result = resId
            result *= 31
            result += formatArgs.contentHashCode()

            return result
        }

        override fun toString(): String {
            return "${Res::class.java.simpleName}(resId=$resId, formatArgs=${formatArgs.map { it.toString() }})"
        }

        companion object {
            const val serialVersionUID: Long = 1L
        }
    }

    class Plurals(
        val resId: Int,
        val quantity: Int,
        private vararg val formatArgs: Serializable
    ) : StringWrapper(), Serializable {

        fun resolve(context: Context): String {
            val args = formatArgs.map {
                if (it is StringWrapper) it.getText(context) else it
            }

            // The quantity only picks the plural form; to show the number, it must also be in
            // formatArgs.
            return context.resources.getQuantityString(resId, quantity, *args.toTypedArray())
        }

        override fun equals(other: Any?): Boolean {
            return if (other is Plurals)
                (other.resId == resId && other.quantity == quantity && other.formatArgs.contentEquals(
                    formatArgs
                ))
            else
                false
        }

        override fun hashCode(): Int {
            var result = resId
            result *= 31
            result += quantity
            result *= 31
            result += formatArgs.contentHashCode()

            return result
        }

        override fun toString(): String {
            return "${Plurals::class.java.simpleName}(resId=$resId, quantity=$quantity, formatArgs=${formatArgs.map { it.toString() }})"
        }

        companion object {
            const val serialVersionUID: Long = 1L
        }
    }

    data class Text(
        val text: String
    ) : StringWrapper(), java.io.Serializable {

        companion object {
            const val serialVersionUID: Long = 1L
        }
    }

    /**
     * Res is a sealed class, so this when covers every variant without an else branch.
     */
    fun getText(context: Context): String {
        return when (this) {
            is Res -> resolve(context)
            is Plurals -> resolve(context)
            is Text -> text
        }
    }
}
