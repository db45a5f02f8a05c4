/*
 * Class-name string for BindsModule's lazy key, plus a static field typed as NewMeetingViewModel.
 */
package com.zalvomex.feature.new_meeting;

public final class NewMeetingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NewMeetingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zalvomex.feature.new_meeting.NewMeetingViewModel";
}
