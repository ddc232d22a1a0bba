/*
 * Shows and edits the app's stored settings: TV IP address, connection mode, AC model, and the
 * vibrate and rotation flags. onCreate calls init, which opens the SharedPreferences file, copies
 * each saved value into a field and its subtitle view, and attaches the row click and checkbox
 * listeners. Each row click opens a DialogUtility dialog whose callback updates the field, the
 * view and the stored value together. Checkbox changes are written straight to preferences. The
 * interstitial and banner ads are requested on every creation until an interstitial has been shown
 * in this process, as tracked by AppUtility.isSettingAdLoaded.
 */
package com.obvolin.ac.remotecontrol;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;

public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener {

	private SharedPreferences preferences;

	private String ipValue;

	private TextView tvTvIpValue, tvConnectionMode, tvModel;

	/**
	 * Index 0 is the default mode, and a stored mode must equal an entry exactly for the dialog to
	 * preselect it.
	 */
	private final String[] CONNECTION_MODE_DATA = { "IR Port", "IR Blaster", "WiFi" };

	private String connectionMode;

	private String currentACModel;

	/**
	 * Position of connectionMode in CONNECTION_MODE_DATA, or -1 when the stored text matches no
	 * entry.
	 */
	private int currentModeIndex;

	private AdRequest adRequest;
	private InterstitialAd mInterstitialAd;
	private AdView adView;
	private AdView mGoogleAdView;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		init();

		// The static flag turns true only once an interstitial is actually shown, so until then
		// each new instance of this screen requests both ads again.
		if (!AppUtility.isSettingAdLoaded) {
			loadInterstatial();
		}
	}

	/**
	 * Uses the same view id as the adView field set in init, and is reached only through
	 * loadInterstatial, so the banner is not requested once the flag is set.
	 */
	private void loadAdBanner() {
		mGoogleAdView = findViewById(R.id.adView);
		mGoogleAdView.setFocusable(false);
		mGoogleAdView.loadAd(new AdRequest.Builder().build());
	}

	private void loadInterstatial() {
		adRequest = new AdRequest.Builder().build();
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_SETTINGS_INTERSTITIAL_AD_UNIT_ID");
		mInterstitialAd.setAdListener(adListener);
		mInterstitialAd.loadAd(adRequest);

		loadAdBanner();
	}

	// Shows the interstitial as soon as it has loaded and remembers that it was shown
	AdListener adListener = new AdListener() {
		@Override
		public void onAdLoaded() {

			if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
				AppUtility.isSettingAdLoaded = true;
				mInterstitialAd.show();
			}
		}
	};

	private void init() {
		// The file name follows the app name, so renaming the app starts with empty settings.
		preferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
		// Null means no IP was ever saved; the subtitle then falls back to the placeholder string.
		ipValue = preferences.getString("TV_IP", null);

		connectionMode = preferences.getString("Connection", CONNECTION_MODE_DATA[0]);
		currentACModel = preferences.getString("AC_model", ACModels.AC_MODELS[0]);

		tvTvIpValue = findViewById(R.id.tv_ip_sub_title);
		tvConnectionMode = findViewById(R.id.tv_connection_mode_sub_title);
		tvModel = findViewById(R.id.tv_model_sub_title);

		adView = findViewById(R.id.adView);

		chkRoatation = findViewById(R.id.chk_rotation);
		chkVibrate = findViewById(R.id.chk_vibrate);

		findViewById(R.id.rl_tv_ip).setOnClickListener(this);
		findViewById(R.id.rl_tv_model).setOnClickListener(this);
		findViewById(R.id.rl_connection_mode).setOnClickListener(this);

		tvConnectionMode.setText(connectionMode);
		tvModel.setText(currentACModel);

		// A blank or whitespace-only IP, e.g. "  ", counts as unset and shows the placeholder
		// instead.
		if (ipValue != null && ipValue.trim().length() > 0) {
			tvTvIpValue.setText(ipValue);
		} else {
			tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));
		}

		boolean isVibrate = preferences.getBoolean("Vibrate", false);
		boolean isRotationDisabled = preferences.getBoolean("Rotation", false);

		chkVibrate.setChecked(isVibrate);
		chkRoatation.setChecked(isRotationDisabled);

		// Listeners are attached after setChecked, so restoring the saved state does not fire
		// onCheckedChanged and write the same values back.
		chkRoatation.setOnCheckedChangeListener(this);
		chkVibrate.setOnCheckedChangeListener(this);
	}

	private void showIPAddressDialog() {

		// The dialog is prefilled with the current ipValue, and the entered text comes back as
		// value.
		DialogUtility.showIPDialog(SettingsActivity.this, null, "TV IP Address", "OK", "CANCEL", ipValue,
				new DialogUtility.IDialogButtonClickListener() {

					@Override
					public void onButtonClick(int buttonIndex, String value) {
						// Only index 1 applies the change; any other index leaves the field, the
						// view and the preferences untouched.
						if (buttonIndex == 1) {
							ipValue = value;

							if (ipValue != null && ipValue.trim().length() > 0) {
								tvTvIpValue.setText(ipValue);
							} else {
								tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));
							}

							// A blank value is still saved, and init treats it as unset on the
							// next launch.
							preferences.edit().putString("TV_IP", ipValue).commit();
						}
					}
				});
	}

	private void showConnectionModeDialog() {
		// indexOf gives -1 when the saved mode is none of the three labels, and that index is
		// passed on as the preselection.
		currentModeIndex = Arrays.asList(CONNECTION_MODE_DATA).indexOf(connectionMode);
		DialogUtility.showConnectionModeDialog(this, "Select Connection Mode", "CANCEL", CONNECTION_MODE_DATA,
				currentModeIndex, new DialogUtility.IDialogButtonClickListener() {

					@Override
					public void onButtonClick(int buttonIndex, String returnValue) {
						if (buttonIndex == 1) {
							// The label itself is stored rather than its index, so init can show
							// it in the subtitle unchanged.
							connectionMode = returnValue;
							preferences.edit().putString("Connection", returnValue).commit();
							tvConnectionMode.setText(returnValue);
						}
					}
				});
	}

	private void showTvModelDialog() {
		// Reuses the connection mode list dialog with the model names, passing 0 as the selected
		// index.
		DialogUtility.showConnectionModeDialog(this, "Select AC Model", "CANCEL", ACModels.AC_MODELS, 0,
				new DialogUtility.IDialogButtonClickListener() {

					@Override
					public void onButtonClick(int buttonIndex, String returnValue) {
						if (buttonIndex == 1) {
							currentACModel = returnValue;
							preferences.edit().putString("AC_model", currentACModel).commit();
							tvModel.setText(currentACModel);
						}
					}
				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Each settings row opens its matching dialog; clicks from any other view fall through and
		// do nothing.
		switch (v.getId()) {
		case R.id.rl_connection_mode:
			showConnectionModeDialog();
			break;

		case R.id.rl_tv_ip:
			showIPAddressDialog();
			break;

		case R.id.rl_tv_model:
			showTvModelDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * These are assigned in init, which has to run before any check change can reach
	 * onCheckedChanged.
	 */
	private CheckBox chkRoatation;
	private CheckBox chkVibrate;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each change is saved at once under the same key init reads, so the box comes back in
		// this state next time.
		switch (buttonView.getId()) {

		case R.id.chk_rotation:
			// This stores whether rotation is disabled, matching isRotationDisabled in init.
			preferences.edit().putBoolean("Rotation", isChecked).commit();
			break;

		case R.id.chk_vibrate:
			preferences.edit().putBoolean("Vibrate", isChecked).commit();
			break;

		default:
			break;
		}
	}
}
