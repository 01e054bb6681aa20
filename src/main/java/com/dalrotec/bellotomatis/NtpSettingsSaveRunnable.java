package com.dalrotec.bellotomatis;

import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Forwards the thirteen captured values, unchanged, to saveNtpSettings on the MainActivity it holds.
 * It differs from NtpSettingsRunnable only in that target.
 */
public final class NtpSettingsSaveRunnable implements Runnable {
  public final MainActivity f$0;
  /**
   * Final fixes only the reference. Anything the handler writes into either boolean array is seen
   * by every other holder of that array.
   */
  public final boolean[] f$1;
  public final Switch f$2;
  public final boolean[] f$3;
  public final TextView f$4;
  public final TextView f$5;
  public final TextView f$6;
  public final ArrayAdapter f$7;
  public final Button f$8;
  public final Spinner f$9;
  public final EditText f$10;
  public final Button f$11;
  public final TextView f$12;
  public final Button f$13;
  public NtpSettingsSaveRunnable(MainActivity f$0, boolean[] f$1, Switch f$2, boolean[] f$3, TextView f$4, TextView f$5, TextView f$6, ArrayAdapter f$7, Button f$8, Spinner f$9, EditText f$10, Button f$11, TextView f$12, Button f$13) {
    this.f$0 = f$0;
    this.f$1 = f$1;
    this.f$2 = f$2;
    this.f$3 = f$3;
    this.f$4 = f$4;
    this.f$5 = f$5;
    this.f$6 = f$6;
    this.f$7 = f$7;
    this.f$8 = f$8;
    this.f$9 = f$9;
    this.f$10 = f$10;
    this.f$11 = f$11;
    this.f$12 = f$12;
    this.f$13 = f$13;
  }
  @Override
  public final void run() {
    // Arguments go in constructor order. Many share a type, so swapping two TextViews or Buttons
    // still compiles but wires the wrong widget.
    f$0.saveNtpSettings(f$1, f$2, f$3, f$4, f$5, f$6, f$7, f$8, f$9, f$10, f$11, f$12, f$13);
  }
}
