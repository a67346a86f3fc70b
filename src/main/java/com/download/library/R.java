package com.download.library;

public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }

    public static final int download_click_open = 2131821147;

    public static final int download_coming_soon_download = 2131821148;

    public static final int download_current_downloaded_length = 2131821149;

    public static final int download_current_downloading_progress = 2131821150;

    public static final int download_download_fail = 2131821151;

    public static final int download_file_download = 2131821153;

    public static final int download_paused = 2131821157;

    public static final int download_tips = 2131821159;

    public static final int download_trickter = 2131821160;
  }

  public static final class xml {
    private xml() {
    }

    public static final int download_files_public = 2132017153;
  }
}
