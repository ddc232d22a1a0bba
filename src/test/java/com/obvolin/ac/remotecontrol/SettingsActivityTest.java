/*
 * Robolectric tests that start SettingsActivity through the package's launch intent and check that
 * its subtitles and checkboxes show defaults, store user choices in the app-named
 * SharedPreferences, and show them again on reopen. Helpers drive the settings dialogs: tap clicks
 * a row and takes the latest AlertDialog, press clicks a button then idles the main looper, and
 * enterIp types into the IP dialog's field. Calling open() again builds a new activity instance,
 * which must read the stored values.
 */
package com.obvolin.ac.remotecontrol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private SettingsActivity activity;

	private SharedPreferences preferences;

	@Before
	public void setUp() {
		// The static flag outlives a single test in the same JVM, so it is reset here to make the
		// first open of each test request ads.
		AppUtility.isSettingAdLoaded = false;
		open();
		preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
	}

	// Starts the app as the launcher does.
	private void open() {
		Intent start = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.obvolin.ac.remotecontrol");
		// Fails early if the manifest declares no launch activity for this package.
		assertNotNull(start);
		// setup() runs the activity through create, start and resume, so views are inflated and
		// bound before any assertion.
		activity = Robolectric.buildActivity(SettingsActivity.class, start).setup().get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private CheckBox box(int id) {
		return activity.findViewById(id);
	}

	private AlertDialog tap(int id) {
		activity.findViewById(id).performClick();
		// Null if the click opened no dialog.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs work posted to the main looper by the click before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	private String enterIp(String ip, int button) {
		AlertDialog dialog = tap(R.id.rl_tv_ip);
		// getView returns the view passed to setView, which is the EditText.
		EditText field = (EditText) shadowOf(dialog).getView();
		// Captured before overwriting so callers can check what value the dialog offered.
		String held = field.getText().toString();
		field.setText(ip);
		press(dialog, button);
		return held;
	}

	@Test
	public void openShowsDefaultsThenSavedValues() {
		assertEquals("IR Port", text(R.id.tv_connection_mode_sub_title));
		assertEquals("Frigidaire 1", text(R.id.tv_model_sub_title));
		assertEquals(activity.getString(R.string.setting_tv_ip_sub_title), text(R.id.tv_ip_sub_title));
		assertFalse(box(R.id.chk_vibrate).isChecked() || box(R.id.chk_rotation).isChecked());

		// commit writes synchronously, so the values are stored before the activity is reopened.
		preferences.edit().putString("TV_IP", "127.0.0.2").putString("Connection", "WiFi")
				.putString("AC_model", "Frigidaire 2").putBoolean("Vibrate", true).putBoolean("Rotation", true).commit();
		open();
		assertEquals("127.0.0.2", text(R.id.tv_ip_sub_title));
		assertEquals("WiFi", text(R.id.tv_connection_mode_sub_title));
		assertEquals("Frigidaire 2", text(R.id.tv_model_sub_title));
		assertTrue(box(R.id.chk_vibrate).isChecked() && box(R.id.chk_rotation).isChecked());
	}

	@Test
	public void checkBoxesAreSavedAndShownAgain() {
		box(R.id.chk_vibrate).performClick();
		box(R.id.chk_rotation).performClick();
		open();
		assertTrue(box(R.id.chk_vibrate).isChecked() && box(R.id.chk_rotation).isChecked());
		box(R.id.chk_vibrate).performClick();
		// The default true means this passes only if false was actually stored.
		assertFalse(preferences.getBoolean("Vibrate", true));
		// The default false means a missing key would fail here.
		assertTrue(preferences.getBoolean("Rotation", false));
	}

	@Test
	public void adsAreRequestedOnlyOnFirstOpen() {
		assertTrue(AppUtility.isSettingAdLoaded);
		// Fields are private, so they are read by reflection.
		assertNotNull(getField(activity, "mGoogleAdView"));
		// The flag is now true, so this instance must leave both ad fields null.
		open();
		assertNull(getField(activity, "mInterstitialAd"));
		assertNull(getField(activity, "mGoogleAdView"));
	}

	@Test
	public void ipIsSetKeptOnCancelAndBlankShowsHint() {
		enterIp("127.0.0.1", AlertDialog.BUTTON_POSITIVE);
		assertEquals("127.0.0.1", enterIp("::1", AlertDialog.BUTTON_NEGATIVE));
		assertEquals("127.0.0.1", text(R.id.tv_ip_sub_title));
		assertEquals("127.0.0.1", preferences.getString("TV_IP", null));

		// A blank entry is stored verbatim but the subtitle falls back to the hint string.
		enterIp(" ", AlertDialog.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.setting_tv_ip_sub_title), text(R.id.tv_ip_sub_title));
		assertEquals(" ", preferences.getString("TV_IP", null));
	}

	@Test
	public void connectionModeIsChosenOrCancelled() {
		press(tap(R.id.rl_connection_mode), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("IR Port", text(R.id.tv_connection_mode_sub_title));
		// Position 2 in the list is "WiFi".
		shadowOf(tap(R.id.rl_connection_mode)).clickOnItem(2);
		assertEquals("WiFi", text(R.id.tv_connection_mode_sub_title));
		assertEquals("WiFi", preferences.getString("Connection", null));
	}

	@Test
	public void acModelIsChosen() {
		AlertDialog dialog = tap(R.id.rl_tv_model);
		shadowOf(dialog).clickOnItem(1);
		// The item click alone must close the dialog.
		assertFalse(dialog.isShowing());
		assertEquals("Frigidaire 2", text(R.id.tv_model_sub_title));
		assertEquals("Frigidaire 2", preferences.getString("AC_model", null));
	}
}
