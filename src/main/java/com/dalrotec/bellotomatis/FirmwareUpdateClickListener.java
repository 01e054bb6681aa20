package com.dalrotec.bellotomatis;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Binds six captured values to MainActivity.onFirmwareClick. The clicked view is appended as the
 * last argument.
 */
public final class FirmwareUpdateClickListener implements View.OnClickListener {
  public final MainActivity f$0;
  /**
   * The Uri and String arrays are shared holders. Values stored in them persist across clicks.
   */
  public final Uri[] f$1;
  public final String[] f$2;
  public final Button f$3;
  public final Button f$4;
  public final ProgressBar f$5;
  public final TextView f$6;
  public FirmwareUpdateClickListener(MainActivity f$0, Uri[] f$1, String[] f$2, Button f$3, Button f$4, ProgressBar f$5, TextView f$6) {
    this.f$0 = f$0;
    this.f$1 = f$1;
    this.f$2 = f$2;
    this.f$3 = f$3;
    this.f$4 = f$4;
    this.f$5 = f$5;
    this.f$6 = f$6;
  }
  @Override
  public final void onClick(View view) {
    f$0.onFirmwareClick(f$1, f$2, f$3, f$4, f$5, f$6, view);
  }
}
