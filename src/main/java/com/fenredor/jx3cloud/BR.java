/*
 * Integer ids for bindable properties; InnerBrLookup in DataBinderMapperImpl maps these same
 * numbers back to these names.
 */
package com.fenredor.jx3cloud;

public class BR {
  public static final int _all = 0;
  public static final int NetWorkStateEnum = 1;
  public static final int bitrateActiveEnum = 2;
  public static final int fpsActiveEnum = 3;
  public static final int userid = 4;
  public static final int viewmodel = 5;
}
