/*
 * Supplies three sample feature flags of string, boolean and float type, each value held as text
 * such as "33.33".
 */
package com.dortaro.featureflag.utils

import com.dortaro.featureflag.model.FeatureFlagItem

/**
 * Typed as List, so callers see it read-only though it is built as a mutable list.
 */
val fakeData: List<FeatureFlagItem> = mutableListOf(
    FeatureFlagItem(
        key = "key_string_for_test",
        type = "string",
        value = "value of key_string_for_test",
        description = "This is a test key for feature X",
    ),
    FeatureFlagItem(
        key = "key_boolean_for_test",
        type = "boolean",
        value = "true",
        description = "This is a feature flag for feature Y",
    ),
    FeatureFlagItem(
        key = "key_float_for_test",
        type = "float",
        value = "33.33",
        description = "This is a feature flag for feature Z, which is a float type",
    ),
)
