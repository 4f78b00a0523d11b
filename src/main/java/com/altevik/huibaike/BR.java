package com.altevik.huibaike;

/**
 * Ids of the data binding variables (what the data binding compiler writes as BR): _all stands
 * for "any property changed", the others are the layouts' variables.
 */
public class BR {
  public static final int _all = 0;

  /**
   * Ids are compared against the variableId passed to setVariable, and 0 is kept for _all.
   */
  public static final int info = 1;

  public static final int viewModel = 2;
}
