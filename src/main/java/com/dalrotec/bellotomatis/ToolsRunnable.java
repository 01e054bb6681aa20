/*
 * Postpones a MainActivity.loadTools call until run is invoked, holding the sliders, labels,
 * switches and int arrays that call needs. The constructor only stores references; run forwards
 * them in field order on the calling thread.
 */
package com.dalrotec.bellotomatis;

import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Passes thirteen captured values to loadTools on the held MainActivity. Every call
 * reuses the same objects.
 */
public final class ToolsRunnable implements Runnable {
  public final MainActivity f$0;
  /**
   * The int arrays are shared by reference, so values loadTools writes into them stay visible to
   * whoever built this object.
   */
  public final int[] f$1;
  public final SeekBar f$2;
  public final TextView f$3;
  public final int[] f$4;
  public final SeekBar f$5;
  public final TextView f$6;
  public final Switch f$7;
  public final Switch f$8;
  public final Switch f$9;
  public final Switch f$10;
  public final Switch f$11;
  public final int[] f$12;
  /**
   * This Runnable is handed to loadTools as an argument and is not run here.
   */
  public final Runnable f$13;
  public ToolsRunnable(MainActivity f$0, int[] f$1, SeekBar f$2, TextView f$3, int[] f$4, SeekBar f$5, TextView f$6, Switch f$7, Switch f$8, Switch f$9, Switch f$10, Switch f$11, int[] f$12, Runnable f$13) {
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
    f$0.loadTools(f$1, f$2, f$3, f$4, f$5, f$6, f$7, f$8, f$9, f$10, f$11, f$12, f$13);
  }
}
