package com.dortaro.supply.login

/**
 * Listener for interacting with Login RIB's lifecycle.
 */
interface LoginListener {
  /**
   * Implemented by the parent to learn that login has finished.
   */
  fun didFinishLogin()
}
