/*
 * Gives MainScope's full dependency set a separate type that adds no members.
 */
package com.dortaro.supply.apps.app

interface RootEntryPoint : MainScope.MainDependencies
