/*
 * Builds a dialog with a title, an optional message, a password field and up to two buttons. The
 * Builder collects the texts and listeners, create inflates R.layout.dialog into a new
 * CustomDialog and binds them, and getStr reads the field of the most recently created dialog. A
 * button listener receives the dialog and which button was hit. Nothing here dismisses the dialog,
 * so the listener must do it.
 */
package com.welnovo.fxhealth.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welnovo.fxhealth.R;

/**
 * 带密码输入框的提示窗口
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private EditText content;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/** 输入框中的密码 */
		public String getStr() {
			// Before create there is no field, so this returns an empty string. Each create
			// replaces the field, so after two calls only the second dialog's input is read.
			return content == null ? "" : content.getText().toString();
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			// The layout is inflated with a null parent, so its root layout params from the XML
			// are dropped and replaced by the MATCH_PARENT by WRAP_CONTENT params passed to
			// addContentView.
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.title)).setText(title);
			TextView msg = (TextView) layout.findViewById(R.id.message);
			// A null or empty message hides the view, so the layout closes up instead of leaving a
			// blank line.
			if (message == null || message.length() == 0) {
				msg.setVisibility(View.GONE);
			} else {
				msg.setText(message);
			}
			content = (EditText) layout.findViewById(R.id.content);
			Button positive = (Button) layout.findViewById(R.id.positiveButton);
			Button negative = (Button) layout.findViewById(R.id.negativeButton);
			bind(dialog, positive, positiveButtonText, positiveButtonClickListener,
					DialogInterface.BUTTON_POSITIVE);
			bind(dialog, negative, negativeButtonText, negativeButtonClickListener,
					DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void bind(final Dialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A null text hides the button; an empty string still shows it. A non-null text with a
			// null listener shows a button whose click does nothing.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			});
		}
	}
}
