/*
 * Turns an (index, item) key function into an index-only key lookup.
 */
package com.dortaro.suppply.ui.list

private class ItemsIndexedKeyLambda<T>(
    val key: (Int, T)-> Any,
    val items: List<T>
): Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
