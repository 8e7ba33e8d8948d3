package com.dortaro.featureflag.ui.compose

/**
 * Compose의 `LazyColumn` 등에서 사용될 아이템의 고유 키를
 * 인덱스로부터 구합니다.
 *
 * @param key 아이템의 고유 키를 생성하는 람다 함수.
 * @param items 관련 아이템들의 리스트.
 */
class ItemKeyLambda2(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Index must be within items; key may receive a null element.
        return key(items[index])
    }
}
