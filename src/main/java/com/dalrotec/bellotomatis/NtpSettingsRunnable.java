/*
 * Defers a call to MainActivity.loadNtpSettings until run is invoked, keeping the NTP screen's
 * widgets together in one object. The constructor only stores references; run passes them in
 * declaration order and runs on whatever thread calls it.
 */
package com.dalrotec.bellotomatis;

import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Forwards the thirteen captured values, unchanged, to loadNtpSettings on the MainActivity it holds.
 * It differs from NtpSettingsSaveRunnable only in that target.
 */
public final class NtpSettingsRunnable implements Runnable {
  public final MainActivity activity;
  /**
   * Both boolean arrays are shared by reference with the creator and the target method, so flags
   * written inside loadNtpSettings remain visible outside it.
   */
  public final boolean[] loaded;
  public final Switch enabled;
  public final boolean[] busy;
  public final TextView time;
  public final TextView date;
  public final TextView synced;
  public final ArrayAdapter adapter;
  public final Button refresh;
  public final Spinner zone;
  public final EditText server;
  public final Button save;
  public final TextView status;
  public final Button close;
  public NtpSettingsRunnable(MainActivity activity, boolean[] loaded, Switch enabled, boolean[] busy, TextView time, TextView date, TextView synced, ArrayAdapter adapter, Button refresh, Spinner zone, EditText server, Button save, TextView status, Button close) {
    this.activity = activity;
    this.loaded = loaded;
    this.enabled = enabled;
    this.busy = busy;
    this.time = time;
    this.date = date;
    this.synced = synced;
    this.adapter = adapter;
    this.refresh = refresh;
    this.zone = zone;
    this.server = server;
    this.save = save;
    this.status = status;
    this.close = close;
  }
  @Override
  public final void run() {
    // Each call repeats the load with the same widget and array objects, and nothing is reset
    // between runs.
    activity.loadNtpSettings(loaded, enabled, busy, time, date, synced, adapter, refresh, zone, server, save, status, close);
  }
}
