/*
 * Copies this OneApp through its builder and sets firebaseMessagingToken as a StringValue wrapper.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp

internal fun OneApp.withFirebaseMessagingToken(firebaseMessagingToken: String) : OneApp {
    return this.toBuilder().setFirebaseMessagingToken(StringValue.of(firebaseMessagingToken)).build()
}
