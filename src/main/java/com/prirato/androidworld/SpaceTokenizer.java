package com.prirato.androidworld;

import android.widget.MultiAutoCompleteTextView;

/**
 * Quick entry tokenizer: the word being typed after the last space is completed, so in "3 rtha"
 * only "rtha" is looked up and the count before it stays.
 */
public class SpaceTokenizer implements MultiAutoCompleteTextView.Tokenizer {

	public int findTokenStart(CharSequence text, int cursor) {
		int i = cursor;
		while (i > 0 && text.charAt(i - 1) != ' ') {
			i--;
		}
		return i;
	}

	public int findTokenEnd(CharSequence text, int cursor) {
		int i = cursor;
		while (i < text.length() && text.charAt(i) != ' ') {
			i++;
		}
		return i;
	}

	public CharSequence terminateToken(CharSequence text) {
		if (text.length() > 0 && text.charAt(text.length() - 1) == ' ') {
			return text;
		}
		return text + " ";
	}
}
