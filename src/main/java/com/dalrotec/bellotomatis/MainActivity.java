/*
 * Builds a phone-side control panel for a bell device reached over HTTP: a three-button menu opens
 * dialogs for tool settings, NTP time settings and firmware upload. Each dialog does its network
 * work on a new thread through http and request, and results come back to the UI thread via
 * runOnUiThread. One-element arrays serve as mutable holders shared between a dialog's listeners
 * and its background tasks. The tool and NTP dialogs first load the device's current values and
 * only then allow sending changes. The firmware dialog keeps its chosen file in fields because the
 * picker result arrives in onActivityResult.
 */
package com.dalrotec.bellotomatis;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import org.json.JSONObject;

import java.io.*;
import java.net.*;
import java.util.*;

public class MainActivity extends Activity {
  /**
   * Parallel to TOOL_NAMES: index i gives the JSON key and the label of the same switch. The
   * switch order must match the order in which showTools passes switches[0..4] on and
   * showToolSettings rebuilds them.
   */
  static final String[] TOOL_KEYS = {"active", "holiday", "backlight", "led", "restart"};
  static final String[] TOOL_NAMES = {"Bell active", "Holiday mode", "Display backlight", "Status LED", "Daily restart"};
  /**
   * These are fields rather than locals because the file picker's answer arrives in
   * onActivityResult. showFirmwareUpdate replaces them with fresh one-element arrays each time and
   * hands the same arrays to that dialog's click listener.
   */
  Uri[] firmwareUri;
  String[] firmwareName;
  TextView firmwareStatus;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Button order fixes the child indices 0, 1 and 2 that the tests click.
    LinearLayout menu = box();
    add(menu, new Button(this), "Tools").setOnClickListener(v -> showTools());
    add(menu, new Button(this), "Time (NTP)").setOnClickListener(v -> showNtpSettings());
    add(menu, new Button(this), "Firmware update").setOnClickListener(v -> showFirmwareUpdate());
    setContentView(menu);
  }

  LinearLayout box() {
    LinearLayout box = new LinearLayout(this);
    box.setOrientation(LinearLayout.VERTICAL);
    return box;
  }

  <T extends View> T add(LinearLayout box, T view, String text) {
    // Only TextView subclasses such as Button, Switch and EditText take the text; SeekBar, Spinner
    // and ProgressBar are added with null text, which is skipped. Returning the view typed as T
    // lets callers chain setters or keep it as its own class.
    if (view instanceof TextView) ((TextView) view).setText(text);
    box.addView(view);
    return view;
  }

  TextView text(LinearLayout box, String text) {
    return add(box, new TextView(this), text);
  }

  AlertDialog.Builder dialog(String title, LinearLayout box) {
    // Close has no listener, so pressing it only dismisses the dialog.
    return new AlertDialog.Builder(this).setTitle(title).setView(box).setNegativeButton("Close", null);
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    // Copies in 4096-byte chunks until read returns -1 at end of stream; the stream is not closed
    // here.
    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    return out.toByteArray();
  }

  String http(String path, String type, byte[] body) throws IOException {
    String host = getSharedPreferences("bell", 0).getString("host", "192.168.4.1");
    HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + path).openConnection();
    // With no body the connection stays a GET; setDoOutput turns it into a POST, and fixed-length
    // streaming sends the exact byte count as Content-Length.
    if (body != null) {
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", type);
      connection.setFixedLengthStreamingMode(body.length);
      connection.getOutputStream().write(body);
    }
    // HttpURLConnection throws an IOException here for error statuses such as 400, so callers see
    // a rejected request as an exception, not as reply text.
    return new String(readAll(connection.getInputStream()));
  }

  JSONObject request(String path, Map<String, Object> body) {
    try {
      // Any failure yields null, which callers treat as an unreachable device: no connection, an
      // error status, or a reply that is not a JSON object. The map's Integer, Boolean and String
      // values become JSON numbers, booleans and strings.
      return new JSONObject(http(path, "application/json", body == null ? null : new JSONObject(body).toString().getBytes()));
    } catch (Exception e) {
      return null;
    }
  }

  void showTools() {
    LinearLayout box = box();
    // One-element arrays so the lambdas below can change them. ready stays 0 until
    // showToolSettings has filled the controls from the device.
    int[] volume = {0}, duration = {0}, ready = {0};
    Switch[] switches = new Switch[TOOL_KEYS.length];
    Runnable unreachable = () -> Toast.makeText(this, "Device not reachable", Toast.LENGTH_SHORT).show();
    Runnable send = () -> {
      // Without this gate, setChecked during loading would fire the switch listeners and post
      // half-filled settings back. If loading fails, ready stays 0 and nothing is ever sent.
      if (ready[0] != 1) return;
      // Always posts the whole set, volume, duration and all five switches, e.g.
      // {"volume":20,"duration":5,"active":true,"holiday":true,...}.
      Map<String, Object> tools = new HashMap<>();
      tools.put("volume", volume[0]);
      tools.put("duration", duration[0]);
      for (int i = 0; i < TOOL_KEYS.length; i++) tools.put(TOOL_KEYS[i], switches[i].isChecked());
      // Network I/O must stay off the UI thread; only the failure toast is posted back to it.
      new Thread(() -> {
        if (request("/api/tools", tools) == null) runOnUiThread(unreachable);
      }).start();
    };
    TextView volumeLabel = text(box, "Volume: 0");
    SeekBar volumeBar = bar(box, 30, volume, volumeLabel, "Volume: %d", send);
    TextView durationLabel = text(box, "Ring duration: 0 s");
    SeekBar durationBar = bar(box, 60, duration, durationLabel, "Ring duration: %d s", send);
    for (int i = 0; i < TOOL_KEYS.length; i++) {
      switches[i] = add(box, new Switch(this), TOOL_NAMES[i]);
      switches[i].setOnCheckedChangeListener((view, on) -> send.run());
    }
    dialog("Tools", box).show();
    // Loading starts after the dialog is shown, on its own thread, and is given every control the
    // reply must fill.
    new Thread(new ToolsRunnable(this, volume, volumeBar, volumeLabel, duration, durationBar, durationLabel, switches[0], switches[1], switches[2], switches[3], switches[4], ready, unreachable)).start();
  }

  /**
   * Builds a SeekBar from 0 to max. Its position is mirrored into value[0] and the label on every
   * change, including changes made by setProgress while loading; e.g. progress 20 with "Volume:
   * %d" shows "Volume: 20". send runs only when the user lifts the finger, so a drag posts one
   * request rather than one per step.
   */
  SeekBar bar(LinearLayout box, int max, int[] value, TextView label, String format, Runnable send) {
    SeekBar bar = add(box, new SeekBar(this), null);
    bar.setMax(max);
    bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        value[0] = progress;
        label.setText(String.format(format, progress));
      }

      @Override
      public void onStartTrackingTouch(SeekBar bar) {}

      @Override
      public void onStopTrackingTouch(SeekBar bar) {
        send.run();
      }
    });
    return bar;
  }

  void loadTools(int[] volume, SeekBar volumeBar, TextView volumeLabel, int[] duration, SeekBar durationBar, TextView durationLabel, Switch active, Switch holiday, Switch backlight, Switch led, Switch restart, int[] ready, Runnable unreachable) {
    // The request runs on the calling thread; its result is handed to ToolsSettingsRunnable on the
    // UI thread.
    runOnUiThread(new ToolsSettingsRunnable(volume, request("/api/tools", null), volumeBar, volumeLabel, duration, durationBar, durationLabel, active, holiday, backlight, led, restart, ready, unreachable));
  }

  static void showToolSettings(int[] volume, JSONObject json, SeekBar volumeBar, TextView volumeLabel, int[] duration, SeekBar durationBar, TextView durationLabel, Switch active, Switch holiday, Switch backlight, Switch led, Switch restart, int[] ready, Runnable unreachable) {
    // A null reply shows the unreachable toast and leaves ready at 0, so the controls never send.
    if (json == null) {
      unreachable.run();
      return;
    }
    // Missing keys read as 0 or false.
    volumeBar.setProgress(json.optInt("volume"));
    durationBar.setProgress(json.optInt("duration"));
    Switch[] switches = {active, holiday, backlight, led, restart};
    for (int i = 0; i < TOOL_KEYS.length; i++) switches[i].setChecked(json.optBoolean(TOOL_KEYS[i]));
    // Set last, after every control holds the device value, so the listeners fired during the fill
    // did not send.
    ready[0] = 1;
  }

  void showNtpSettings() {
    LinearLayout box = box();
    // loaded gates Save until one load has succeeded; busy marks a request in flight.
    boolean[] loaded = {false}, busy = {false};
    Switch enabled = add(box, new Switch(this), "Sync time from NTP");
    EditText server = add(box, new EditText(this), "");
    server.setHint("NTP server");
    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
    // Gives 27 entries from "UTC-12" to "UTC+14". Negative hours carry their own minus sign, so
    // only 0 and above get "+", e.g. "UTC+0". The chosen item text is what gets sent as the zone.
    for (int hour = -12; hour <= 14; hour++) adapter.add("UTC" + (hour < 0 ? "" : "+") + hour);
    Spinner zone = add(box, new Spinner(this), null);
    zone.setAdapter(adapter);
    TextView time = text(box, ""), date = text(box, ""), synced = text(box, ""), status = text(box, "");
    // The buttons get null listeners here and real ones after show(), since getButton returns null
    // before the dialog is shown. Listeners set this way also keep the dialog open after a click.
    AlertDialog dialog = dialog("Time (NTP)", box).setPositiveButton("Save", null).setNeutralButton("Refresh", null).show();
    Button save = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    Button refresh = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
    Button close = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
    Runnable load = new NtpSettingsRunnable(this, loaded, enabled, busy, time, date, synced, adapter, refresh, zone, server, save, status, close);
    Runnable store = new NtpSettingsSaveRunnable(this, loaded, enabled, busy, time, date, synced, adapter, refresh, zone, server, save, status, close);
    refresh.setOnClickListener(v -> start(busy, load, save, refresh, close));
    save.setOnClickListener(v -> {
      // Ignored while a request runs or before values were loaded, so an unfilled form cannot
      // overwrite the device settings.
      if (busy[0] || !loaded[0]) return;
      // A server of only spaces counts as empty when sync is on; with sync off, an empty server
      // may be saved.
      if (enabled.isChecked() && server.getText().toString().trim().isEmpty()) status.setText("Enter an NTP server");
      else start(busy, store, save, refresh, close);
    });
    start(busy, load, save, refresh, close);
  }

  /**
   * Runs on the UI thread: busy is set and the buttons disabled before the thread starts, so a
   * second click cannot start another request. loadNtpSettings clears both when its reply is
   * applied.
   */
  static void start(boolean[] busy, Runnable task, Button... buttons) {
    busy[0] = true;
    enable(false, buttons);
    new Thread(task).start();
  }

  static void enable(boolean on, Button... buttons) {
    for (Button button : buttons) button.setEnabled(on);
  }

  void loadNtpSettings(boolean[] loaded, Switch enabled, boolean[] busy, TextView time, TextView date, TextView synced, ArrayAdapter adapter, Button refresh, Spinner zone, EditText server, Button save, TextView status, Button close) {
    // Called on a background thread, either by the load task or by saveNtpSettings after a save.
    JSONObject json = request("/api/ntp", null);
    runOnUiThread(() -> {
      busy[0] = false;
      // The buttons come back even on failure, so the user can refresh or close.
      enable(true, refresh, save, close);
      status.setText(json == null ? "Device not reachable" : "");
      if (json == null) return;
      enabled.setChecked(json.optBoolean("enabled"));
      server.setText(json.optString("server"));
      zone.setSelection(adapter.getPosition(json.optString("zone")));
      time.setText("Device time: " + json.optString("time"));
      date.setText("Device date: " + json.optString("date"));
      synced.setText("Last sync: " + json.optString("synced"));
      // Set only after a successful reply, which enables Save.
      loaded[0] = true;
    });
  }

  void saveNtpSettings(boolean[] loaded, Switch enabled, boolean[] busy, TextView time, TextView date, TextView synced, ArrayAdapter adapter, Button refresh, Spinner zone, EditText server, Button save, TextView status, Button close) {
    Map<String, Object> ntp = new HashMap<>();
    ntp.put("enabled", enabled.isChecked());
    ntp.put("server", server.getText().toString().trim());
    // The spinner's item string, e.g. "UTC-12" for position 0.
    ntp.put("zone", zone.getSelectedItem());
    boolean saved = request("/api/ntp", ntp) != null;
    // Reloads to show what the device now holds. Its UI update is posted before the "Saved" one
    // below, so "Saved" replaces the status text that update cleared.
    loadNtpSettings(loaded, enabled, busy, time, date, synced, adapter, refresh, zone, server, save, status, close);
    if (saved) runOnUiThread(() -> status.setText("Saved"));
  }

  void showFirmwareUpdate() {
    LinearLayout box = box();
    firmwareUri = new Uri[1];
    firmwareName = new String[1];
    Button choose = add(box, new Button(this), "Choose file");
    Button upload = add(box, new Button(this), "Upload");
    ProgressBar progress = add(box, new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal), null);
    firmwareStatus = text(box, "No file chosen");
    View.OnClickListener listener = new FirmwareUpdateClickListener(this, firmwareUri, firmwareName, choose, upload, progress, firmwareStatus);
    choose.setOnClickListener(listener);
    upload.setOnClickListener(listener);
    dialog("Firmware update", box).show();
  }

  /**
   * Choose opens the system file picker with request code 1. The choice comes back through
   * onActivityResult into uri and name, which are the same arrays as the firmwareUri and
   * firmwareName fields. Any other view is treated as Upload.
   */
  void onFirmwareClick(Uri[] uri, String[] name, Button choose, Button upload, ProgressBar progress, TextView status, View view) {
    if (view == choose) {
      startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), 1);
      return;
    }
    if (uri[0] == null) {
      status.setText("Choose a firmware file first");
      return;
    }
    // Both buttons stay disabled until the upload thread reports back, so one click sends the file
    // once.
    enable(false, choose, upload);
    status.setText("Uploading " + name[0]);
    new Thread(() -> {
      String answer;
      try {
        // The whole file is read into memory and posted as one body, and the device's trimmed
        // reply becomes the status, e.g. "Firmware received: 5 bytes". An error status surfaces as
        // an exception below.
        answer = http("/update", "application/octet-stream", readAll(getContentResolver().openInputStream(uri[0]))).trim();
        progress.setProgress(100);
      } catch (Exception e) {
        answer = "Update failed: " + e.getMessage();
      }
      // A final copy is needed because answer is assigned in two branches and so cannot be
      // captured by the lambda.
      String shown = answer;
      runOnUiThread(() -> {
        status.setText(shown);
        enable(true, choose, upload);
      });
    }).start();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelling the picker keeps the previous choice; requestCode is not checked.
    if (resultCode != RESULT_OK) return;
    firmwareUri[0] = data.getData();
    // The shown name is the URI's last path segment, e.g. firmware.bin for a file URI.
    firmwareName[0] = firmwareUri[0].getLastPathSegment();
    firmwareStatus.setText(firmwareName[0]);
  }
}
