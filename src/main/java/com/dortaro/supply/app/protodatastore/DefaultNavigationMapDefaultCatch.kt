package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class DefaultNavigationMapDefaultCatch(private val defaultValue: String?)
    {
     /**
      * The error e is never inspected: any failure emits one OneApp carrying only
      * defaultNavigationMap set to defaultValue, left unset when defaultValue is null.
      */
     suspend operator fun invoke(collector: FlowCollector<OneApp>, e: Throwable) {
       val result =  OneApp.getDefaultInstance().toBuilder().apply { if (defaultValue != null) setDefaultNavigationMap(StringValue.of(defaultValue)) }.build()
      collector.emit(result)
        }

    }
