/*
 * Wraps a click handler so that the firmware-update controls built elsewhere reach
 * MainActivity.onFirmwareClick each time the view is clicked; the constructor only stores
 * references and does no work itself.
 */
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
  public final MainActivity activity;
  /**
   * The arrays are stored by reference, so any element onFirmwareClick writes stays visible to
   * later clicks on the same listener.
   */
  public final Uri[] uri;
  public final String[] name;
  public final Button choose;
  public final Button upload;
  public final ProgressBar progress;
  public final TextView status;
  public FirmwareUpdateClickListener(MainActivity activity, Uri[] uri, String[] name, Button choose, Button upload, ProgressBar progress, TextView status) {
    this.activity = activity;
    this.uri = uri;
    this.name = name;
    this.choose = choose;
    this.upload = upload;
    this.progress = progress;
    this.status = status;
  }
  @Override
  public final void onClick(View view) {
    activity.onFirmwareClick(uri, name, choose, upload, progress, status, view);
  }
}
