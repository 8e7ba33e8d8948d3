package com.dortaro.featureflag.ui.compose

/** 어떤 아이템에 대해서도 항상 null 을 돌려주는 람다. */
object NullLambda9 : (Any?) -> Nothing? {
    /**
     * The Nothing? return type allows only null, whatever the argument.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
