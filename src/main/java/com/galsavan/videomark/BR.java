package com.galsavan.videomark;

/**
 * Ids of the binding variables, as setVariable receives them.
 */
public class BR {
  public static final int _all = 0;

  public static final int model = 1;
}
