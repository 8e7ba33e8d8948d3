package com.dortaro.supply.login

import com.dortaro.supply.foundation.platform.rib.EventStream

/**
 * Click action to fire when the Login with Phone button is clicked.
 */
internal class LoginPhoneClickAction(
  private val eventStream: EventStream<LoginEvent>
) : () -> Unit {
  /**
   * Each click sends the same PhoneLoginClicked event to the stream.
   */
  override fun invoke() {
    eventStream.notify(LoginEvent.PhoneLoginClicked)
  }
}
