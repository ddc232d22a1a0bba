/*
 * Holds ad unit ID constants and a process-wide flag recording whether the settings interstitial
 * has been shown.
 */
package com.obvolin.ac.remotecontrol;

public class AppUtility {

	public static final String SETTINGS_INTERSTATIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static final String HOME_INTERSTATIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	public static boolean isSettingAdLoaded = false;
}
