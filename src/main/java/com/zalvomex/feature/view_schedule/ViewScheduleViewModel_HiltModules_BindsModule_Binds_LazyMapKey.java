/*
 * Holds the fully qualified name string used as the view model's class map key.
 */
package com.zalvomex.feature.view_schedule;

public final class ViewScheduleViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zalvomex.feature.view_schedule.ViewScheduleViewModel";

  static ViewScheduleViewModel keepFieldType;
}
