package com.zalvomex.sync.scheduler;

public final class R {
  private R() {}

  public static final class string {
    public static int sync_work_notification_channel_description = 2131820993;

    public static int sync_work_notification_channel_name = 2131820994;

    public static int sync_work_notification_title = 2131820995;

    private string() {}
  }
}
