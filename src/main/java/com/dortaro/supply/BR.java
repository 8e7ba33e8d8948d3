/*
 * Holds the int ids 0 to 4 for the bindable names; DataBinderMapperImpl maps each id back to its
 * name.
 */
package com.dortaro.supply;

public class BR {
  public static final int _all = 0;

  public static final int checkboxItem = 1;

  public static final int editTextItem = 2;

  public static final int radioItem = 3;

  public static final int textItem = 4;
}
