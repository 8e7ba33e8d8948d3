/*
 * Classifies a flag value's type, with UNKNOWN for anything unrecognised.
 */
package com.dortaro.featureflag.model

enum class ItemType {

    BOOLEAN,
    STRING,
    FLOAT,
    DOUBLE,
    INT,
    LONG,
    UNKNOWN;

    companion object {
        /**
         * Matches case-insensitively, so "Boolean" gives BOOLEAN but "bool" gives UNKNOWN.
         */
        fun byNameIgnoreCase(name: String) = when (name.lowercase()) {
            "boolean" -> BOOLEAN
            "string" -> STRING
            "float" -> FLOAT
            "double" -> DOUBLE
            "int" -> INT
            "long" -> LONG
            else -> UNKNOWN
        }
    }

}
