/*
 * Static helpers shared by the screens: two slots hold the loading panel and the popup message on
 * a Stage, and the show and dismiss methods fill, replace or clear them. showMessage and
 * showLoading hide or dismiss the previous occupant before replacing it, and dismissMessage
 * empties the panel slot. Because the slots are static, every screen sees the same panel and
 * popup. Small string, time, geometry, hashing and vibration helpers complete the class.
 */
package com.vallalia.catchanimals.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.vallalia.catchanimals.ui.AvatarWidget;
import com.vallalia.catchanimals.ui.CancelCallback;
import com.vallalia.catchanimals.ui.LoadingPanel;
import com.vallalia.catchanimals.ui.MessageDialog;
import com.vallalia.catchanimals.ui.MessagePopup;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class GameUtils {

	/**
	 * Panel currently shown; showMessage and showMessageWithListener set it, and showMessage and
	 * dismissMessage hide it.
	 */
	public static LoadingPanel currentDialog;

	public static void showAlertWithTwoButtons(Stage stage, String title, String description, String rewardPositionPath) {
		new MessageDialog(title, description, rewardPositionPath, stage);
	}

	public static void showAlert(Stage stage, String title, String description) {
		new MessageDialog(title, description, stage);
	}

	public static AvatarWidget notice;
	public static MessagePopup loadingOverlay;

	/**
	 * Dismisses the popup still showing first, so repeated calls leave one MessagePopup in
	 * loadingOverlay.
	 */
	public static void showLoading(Stage stage, String textCode) {
		if (loadingOverlay != null)
			loadingOverlay.dismiss();
		loadingOverlay = new MessagePopup(textCode, stage);
	}

	/**
	 * Hides the previous panel before building the new one; the flag goes straight to the
	 * LoadingPanel constructor.
	 */
	public static void showMessage(Stage stage, String textCode, boolean b) {

		if (currentDialog != null)
			currentDialog.hide();
		currentDialog = new LoadingPanel(textCode, b);

		stage.addActor(currentDialog);

	}

	/** Same as showMessage: the loading panel. */
	public static void showProgress(Stage stage, String textCode, boolean b) {
		showMessage(stage, textCode, b);
	}

	/** With the flag it is the loading panel of showMessage, not the toast of showLoading. */
	public static void showLoading(Stage stage, String textCode, boolean b) {
		showMessage(stage, textCode, b);
	}

	public static void showMessageWithListener(Stage stage, String textCode,
			CancelCallback onCancel) {
		currentDialog = new LoadingPanel(textCode, true, onCancel);
		stage.addActor(currentDialog);
	}

	public static boolean busy = false;

	/**
	 * Nulling the slot after hiding means a later showMessage has nothing left to hide; with no
	 * panel open this does nothing.
	 */
	public static void dismissMessage() {
		if (currentDialog != null)
			currentDialog.hide();
		currentDialog = null;
	}

	public static boolean isEmpty(String value) {
		return (value == null || value.length() <= 0);
	}

	/**
	 * Both x values come first, then both y values: distance(0, 3, 0, 4) gives 5.
	 */
	public static float distance(float x1, float x2, float y1, float y2) {
		return (float) Math.sqrt((Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2)));
	}

	public static String md5(String s) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			// Masking to 0..255 and ORing with 0x100 makes toHexString yield three digits, of
			// which the last two are kept: byte 0x0A gives "10a", then "0a", so the leading zero
			// survives.
			for (int i = 0; i < messageDigest.length; i++)
				hexString.append(Integer.toHexString(0xFF & messageDigest[i] | 0x100).substring(1, 3));
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
		}
		// Reached only if the MD5 algorithm is unavailable.
		return null;

	}

	public static String formatDateTime(Long time) {
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(time);
		DateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
		sdf.setCalendar(cal);
		sdf.setTimeZone(cal.getTimeZone());
		return sdf.format(cal.getTime());
	}

	/**
	 * Leftover milliseconds are dropped: 90,061,000 gives {1, 1, 1, 1}, since a day is 86,400,000
	 * ms and the remaining 3,661,000 is one hour, one minute and one second.
	 */
	public static int[] splitTime(Long remain) {
		int d = (int) ((remain - (remain % (1000 * 60 * 60 * 24))) / (1000 * 60 * 60 * 24));
		int h = ((int) (remain % (1000 * 60 * 60 * 24)));
		h = ((h - h % (1000 * 60 * 60)) / (1000 * 60 * 60));
		int m = ((int) (remain % (1000 * 60 * 60)));
		m = ((m - m % (1000 * 60)) / (1000 * 60));
		int s = ((int) (remain % (1000 * 60)));
		s = ((s - s % 1000) / 1000);
		return new int[] { d, h, m, s };
	}

	public static String twoDigits(int i) {
		return (i < 10) ? "0" + i : String.valueOf(i);
	}

	/**
	 * The i-th argument replaces every %(i+1): ("%1 of %2", "3", "5") gives "3 of 5".
	 */
	public static String replacePlaceholders(String text, String... args) {
		for (int i = 0; i < args.length; i++) {
			String match = "%" + (i + 1);
			String replace = args[i];
			text = text.replaceAll(match, replace);
		}
		return text;
	}

	/**
	 * A longer string is cut so the result with its "..." is exactly length characters: length 10
	 * on 12 characters keeps 7 plus the suffix.
	 */
	public static String truncate(String value, final int length) {
		if (value.length() > length) {
			String suffix = "...";
			value = value.substring(0, length - suffix.length());
			value += suffix;
		}
		return value;
	}

	public static void vibrate(int millisecond) {
		if (Session2.settings.isVibrate)
			Gdx.input.vibrate(millisecond);
	}
}
