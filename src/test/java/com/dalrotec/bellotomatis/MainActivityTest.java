/*
 * Drives each menu entry under Robolectric against a BellDevice HTTP server on loopback. The
 * server's port from start(0) is written into the host preference. Background replies reach the UI
 * only when the main looper runs, so waitFor polls and idles the looper between checks. Dialog
 * children are read by index, so the tests depend on the order in which MainActivity adds views.
 */
package com.dalrotec.bellotomatis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.*;
import java.io.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import stubs.BellDevice;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  BellDevice bell = new BellDevice();
  MainActivity activity = Robolectric.setupActivity(MainActivity.class);
  ViewGroup box;

  /**
   * entry is the menu button index: 0 Tools, 1 NTP, 2 firmware.
   */
  AlertDialog open(int entry, String title, int port) {
    activity.getSharedPreferences("bell", 0).edit().putString("host", "127.0.0.1:" + port).commit();
    ((ViewGroup) shadowOf(activity).getContentView()).getChildAt(entry).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(title, shadowOf(dialog).getTitle());
    box = (ViewGroup) shadowOf(dialog).getView();
    return dialog;
  }

  String text(int child) {
    return ((TextView) box.getChildAt(child)).getText().toString();
  }

  static void waitFor(BooleanSupplier done) throws Exception {
    // Up to 500 rounds of 10 ms, about 5 s, before the final assert fails.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper();
    }
    assertTrue(done.getAsBoolean());
  }

  @Test
  public void tools() throws Exception {
    open(0, "Tools", bell.start(0));
    waitFor(() -> text(0).equals("Volume: 20"));
    // Child 5 is the Holiday switch, after two labels, two bars and Active.
    box.getChildAt(5).performClick();
    waitFor(() -> bell.tools.contains("\"holiday\":true"));
    assertTrue(bell.tools.contains("\"duration\":5") && bell.tools.contains("\"active\":true"));
    // Port 0 in the host cannot be connected to, so loading fails and the toast appears.
    open(0, "Tools", 0);
    waitFor(() -> "Device not reachable".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void ntp() throws Exception {
    Button save = open(1, "Time (NTP)", bell.start(0)).getButton(AlertDialog.BUTTON_POSITIVE);
    EditText server = (EditText) box.getChildAt(1);
    waitFor(() -> text(1).equals("pool.ntp.org"));
    server.setText(" ");
    save.performClick();
    // Child 6 is the status line; the empty-server check runs on the click itself, without a
    // thread.
    assertEquals("Enter an NTP server", text(6));
    server.setText(" time.example ");
    ((Spinner) box.getChildAt(2)).setSelection(0);
    save.performClick();
    waitFor(() -> text(6).equals("Saved"));
    assertTrue(bell.ntp.contains("\"server\":\"time.example\"") && bell.ntp.contains("\"zone\":\"UTC-12\""));
  }

  @Test
  public void firmwareUpdate() throws Exception {
    open(2, "Firmware update", bell.start(0));
    // Clicking Choose only launches the picker intent; the result is delivered by calling
    // onActivityResult directly.
    box.getChildAt(0).performClick();
    File file = File.createTempFile("firmware", ".bin");
    byte[] image = "image".getBytes();
    new FileOutputStream(file).write(image);
    activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    box.getChildAt(1).performClick();
    waitFor(() -> text(3).equals("Firmware received: 5 bytes"));
    assertArrayEquals(image, bell.firmware);
  }
}
