/*
 * Gives list items a string id, required by BaseListAdapter's type bound.
 */
package com.dortaro.suppply.ui.baselist

interface BaseItem {
    val id: String
}
