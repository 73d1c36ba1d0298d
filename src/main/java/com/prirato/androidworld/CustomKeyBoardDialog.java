/*
 * Shows a numeric keypad dialog, titled with a bird's name, for editing that bird's count, which
 * starts as the passed text with all of it selected. Every key goes through onClick: digits and X
 * edit the display, DEL removes text, and Done turns the text into a count. Done reports that
 * count through the callbacks given to setBirdQtyChangeAction and setResetAction, then closes the
 * dialog. Those setters must be called before Done is pressed, because a missing callback is
 * skipped without notice. dismiss detaches the key listeners and unbinds drawables before the
 * dialog closes.
 */
package com.prirato.androidworld;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class CustomKeyBoardDialog extends Dialog implements
		View.OnClickListener {

	private Button _cancel;
	private EditText _display;
	private String qtyText;
	private BirdListData _listData;
	private Button _done;

	public void setBirdQtyChangeAction(BirdQtyChangeAction birdQtyChangeAction) {
		_birdQtyChangeAction = birdQtyChangeAction;
	}

	public void setResetAction(BirdDataReset reset) {
		_reset = reset;
	}

	private BirdQtyChangeAction _birdQtyChangeAction;
	private BirdDataReset _reset;

	/**
	 * Walks the view tree, clearing each background's callback and emptying every group; the catch
	 * lets the walk go on where removeAllViews is unsupported, as on an AdapterView.
	 */
	public void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			try {
				((ViewGroup) view).removeAllViews();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void dismiss() {

		// Cancel and Done both close the dialog through here, so the key listeners are released on
		// either path.
		this.hide();
		this.findViewById(R.id.button_0).setOnClickListener(null);
		this.findViewById(R.id.button_1).setOnClickListener(null);
		this.findViewById(R.id.button_2).setOnClickListener(null);
		this.findViewById(R.id.button_3).setOnClickListener(null);
		this.findViewById(R.id.button_4).setOnClickListener(null);
		this.findViewById(R.id.button_5).setOnClickListener(null);
		this.findViewById(R.id.button_6).setOnClickListener(null);
		this.findViewById(R.id.button_7).setOnClickListener(null);
		this.findViewById(R.id.button_8).setOnClickListener(null);
		this.findViewById(R.id.button_9).setOnClickListener(null);
		this.findViewById(R.id.button_X).setOnClickListener(null);

		this.findViewById(R.id.button_DEL).setOnClickListener(null);
		this._done.setOnClickListener(null);
		this.setTitle("");

		unbindDrawables(this.findViewById(R.id.customKeyBoartRoot));

		super.dismiss();
	}

	public void numberButtonClicked(View v) {
		Button bt = (Button) v;
		String text = bt.getText().toString().trim().toUpperCase();
		int cursor = 0;

		// A digit replaces an X or a selected range and is otherwise inserted at the cursor: with
		// "12" and the cursor after the 1, pressing 5 gives "152" with the cursor at 2. X replaces
		// the whole display.
		if (!text.equals("X")) {

			if (_display.getText().toString().equals("X")) {
				_display.setText("");
			}

			else if (_display.getSelectionEnd() != _display
					.getSelectionStart()) {
				_display.setText("");

			}

			else if (_display.getSelectionStart() != -1) {

				String lastText = _display.getText().toString();
				String pre = lastText.substring(0,
						_display.getSelectionStart());

				cursor = _display.getSelectionStart() + 1;
				String last = lastText.substring(_display.getSelectionStart());

				text = pre + text + last;
				_display.setText("");
			}

			_display.append(text);

			// cursor stays 0 when the text was only appended, and then no selection is set.
			if (cursor != 0) {
				_display.setSelection(cursor);
			}
		} else {
			_display.setText("X");
		}
	}

	public CustomKeyBoardDialog(Context context, String birdName,
			BirdListData listData, String text) {
		super(context);
		_listData = listData;

		this.setContentView(R.layout.ezkeyboard);
		setCancelable(true);

		this.setTitle(birdName);
		_display = (EditText) this.findViewById(R.id._display);
		_cancel = (Button) this.findViewById(R.id._cancel);
		_cancel.setOnClickListener(this);
		qtyText = text;

		_display.setText(text);
		// Because all the text is selected, the first digit pressed replaces the starting count
		// instead of extending it.
		_display.selectAll();

		this.findViewById(R.id.button_0).setOnClickListener(this);
		this.findViewById(R.id.button_1).setOnClickListener(this);
		this.findViewById(R.id.button_2).setOnClickListener(this);
		this.findViewById(R.id.button_3).setOnClickListener(this);
		this.findViewById(R.id.button_4).setOnClickListener(this);
		this.findViewById(R.id.button_5).setOnClickListener(this);
		this.findViewById(R.id.button_6).setOnClickListener(this);
		this.findViewById(R.id.button_7).setOnClickListener(this);
		this.findViewById(R.id.button_8).setOnClickListener(this);
		this.findViewById(R.id.button_9).setOnClickListener(this);
		this.findViewById(R.id.button_X).setOnClickListener(this);

		this.findViewById(R.id.button_DEL).setOnClickListener(this);
		this._done = (Button) this.findViewById(R.id.button_DONE);
		this._done.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onClick(View v) {

		// Any view other than Cancel, DEL or Done is treated as a keypad key, including X.
		if (v.getId() == _cancel.getId()) {
			this.dismiss();
		}

		else if (v.getId() == R.id.button_DEL) {
			deleteButtonPressed();

		} else if (v.getId() == _done.getId()) {
			doneButtonPressed();
		}
		else {
			numberButtonClicked(v);
		}
	}

	private void doneButtonPressed() {
		String text = _display.getText().toString();
		int qty = 0;
		// Blank text means 0 and X means -1, the value the list shows as X.
		if (text.trim().length() < 1) {
			qty = 0;
		} else if (text.equalsIgnoreCase("X")) {
			qty = -1;
		} else {
			// Integer.parseInt throws NumberFormatException above 2147483647, for example on
			// "9999999999"; the keypad then stays open for the count to be corrected.
			try {
				qty = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				return;
			}
		}

		// Clearing a counted bird from non-zero to 0 goes to the reset callback; any other result,
		// including 0 for a bird already at 0, goes to changeBirdQty along with the old count.
		if (_listData.getmQty() != 0) {
			if (qty == 0) {
				if (_reset != null) {
					_reset.onBirdDataReset(_listData, _birdQtyChangeAction);
				}
			} else {
				if (_birdQtyChangeAction != null) {
					_birdQtyChangeAction.changeBirdQty(_listData, qty,
							_listData.getmQty());
				}
			}
		} else {
			if (_birdQtyChangeAction != null) {
				_birdQtyChangeAction.changeBirdQty(_listData, qty,
						_listData.getmQty());
			}
		}

		this.dismiss();
	}

	private void deleteButtonPressed() {
		// Removes the whole selected range, or else the single character before the cursor: "152"
		// with the cursor at 2 becomes "12" with the cursor at 1. Empty text, or a cursor at the
		// start, is left unchanged.
		if (!(_display.getText().toString().length() < 1)) {
			if (_display.getSelectionEnd() != _display.getSelectionStart()) {
				_display.setText("");

			}

			else if (!(_display.getSelectionStart() == 0 && _display
					.getSelectionEnd() == 0)) {
				int lastCursor = _display.getSelectionStart();
				String lastText = _display.getText().toString();
				String pre = lastText.substring(0,
						_display.getSelectionStart() - 1);
				String last = lastText.substring(_display.getSelectionStart());
				String newValue = pre + last;

				_display.setText(newValue);
				_display.setSelection(lastCursor - 1);
			}
		}
	}

}
