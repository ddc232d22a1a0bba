/*
 * Builds two AlertDialogs that report back through one callback: a text field prefilled with a
 * value, and a single-choice list. OK or a tapped item reports index 1 with the entered text or
 * the item string. Cancel in both goes through a shared listener that reports 0 with null. The
 * listener must be non-null, since every click calls it with no check.
 */
package com.obvolin.ac.remotecontrol;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class DialogUtility {

	// Index 1 stores a value (OK, or a chosen item); CANCEL reports 0.
	public interface IDialogButtonClickListener {
		void onButtonClick(int buttonIndex, String value);
	}

	public static void showIPDialog(Context context, String message, String title, String okText, String cancelText,
			String value, final IDialogButtonClickListener listener) {
		// Final so the OK handler can read the field when it is clicked, which returns the user's
		// edits rather than the initial value.
		final EditText etValue = new EditText(context);
		etValue.setText(value);

		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(etValue)
				.setPositiveButton(okText, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The text is passed untrimmed, so a lone space comes back as " ".
						listener.onButtonClick(1, etValue.getText().toString());
					}
				}).setNegativeButton(cancelText, cancelListener(listener)).show();
	}

	public static void showConnectionModeDialog(Context context, String title, String cancelText,
			final String[] items, int checkedIndex, final IDialogButtonClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(items, checkedIndex, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A single-choice item click does not close an AlertDialog by itself, so
						// it is dismissed here before reporting.
						dialog.dismiss();
						// which is the tapped position: with items {"A","B","C"}, tapping 2
						// reports "C".
						listener.onButtonClick(1, items[which]);
					}
				}).setNegativeButton(cancelText, cancelListener(listener)).show();
	}

	/**
	 * Ignores which, so Cancel always reports (0, null).
	 */
	private static DialogInterface.OnClickListener cancelListener(final IDialogButtonClickListener listener) {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onButtonClick(0, null);
			}
		};
	}
}
