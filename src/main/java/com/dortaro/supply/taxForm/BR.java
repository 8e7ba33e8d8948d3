/*
 * Fixed integer ids for four bindable variables, plus _all at 0.
 */
package com.dortaro.supply.taxForm;

public class BR {
  public static final int _all = 0;

  public static final int checkboxItem = 1;

  public static final int editTextItem = 2;

  public static final int radioItem = 3;

  public static final int textItem = 4;
}
