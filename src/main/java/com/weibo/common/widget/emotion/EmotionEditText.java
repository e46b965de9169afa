/*
 * EditText that stops spans in its text from being split by editing. An input filter turns a
 * one-character backspace inside a ClickableSpan into a selection. onSelectionChanged then widens
 * a fresh selection to whole spans or moves ends out of span interiors. The wrapped
 * InputConnection moves the selection past ReplacementSpans and deletes any selected range before
 * the input method's text goes in. Selection changes also go to registered listeners, and Enter
 * presses go to one enter listener.
 */
package com.weibo.common.widget.emotion;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class EmotionEditText extends EditText {
	private List<OnSelectionChangeListener> selectionListeners;
	private OnEnterListener enterListener;

	private InputFilter emotionFilter = new InputFilter() {

		@Override
		public CharSequence filter(
				CharSequence source,
				int start,
				int end,
				Spanned dest,
				int dstart,
				int dend) {
			CharSequence delRet = null;
			// Empty source over one character is a single-character delete. If a ClickableSpan
			// covers it, that character is selected and its own text is returned, which cancels
			// the delete. Because the old selection was a caret, onSelectionChanged then widens it
			// to the whole span, so the next delete removes the span. Returning null accepts the
			// edit unchanged.
			if (TextUtils.isEmpty(source) && dend - dstart == 1) {
				ClickableSpan[] spans = dest.getSpans(
						dstart,
						dend,
						ClickableSpan.class);
				if (spans != null && spans.length != 0) {
					if (dest instanceof Spannable) {
						Selection.setSelection((Spannable) dest, dstart, dend);
						delRet = dest.subSequence(dstart, dend);
					}
				}
			}
			return delRet;
		}
	};

	public EmotionEditText(Context context) {
		super(context);
		init();
	}

	public EmotionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EmotionEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		selectionListeners = new ArrayList<OnSelectionChangeListener>();
		// setFilters replaces the whole array, so filters set earlier, such as from layout
		// attributes, are dropped; addFilter appends instead.
		setFilters(new InputFilter[] { emotionFilter });
	}

	public void addFilter(InputFilter filter) {
		if (filter != null) {
			InputFilter[] newArray;
			InputFilter[] oldArray = this.getFilters();
			newArray = new InputFilter[oldArray.length + 1];
			System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
			newArray[oldArray.length] = filter;
			setFilters(newArray);
		}
	}

	public void setOnSelectionListener(OnSelectionChangeListener listener) {
		// Listeners accumulate, and one added twice is called twice.
		selectionListeners.add(listener);
	}

	private int lastSelStart, lastSelEnd;
	private boolean listenersEnabled = true;

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		// A range that follows a caret is a new selection and is widened to whole spans; any other
		// change only moves ends out of span interiors.
		boolean unselected = lastSelStart == lastSelEnd && selStart != selEnd;
		Log.d(
				"EmotionEditText",
				"onSelectionChanged:[" + selStart + ", " + selEnd + "], " +
						"extract=" + unselected);
		// The new bounds are stored before the selection is moved, so a re-entrant call caused by
		// that move sees a range as the previous state and takes the revise path.
		lastSelStart = selStart;
		lastSelEnd = selEnd;
		int[] selArr;
		if (unselected) {
			selArr = expandSelection(selStart, selEnd);
		} else {
			selArr = reviseSelection(selStart, selEnd);
		}
		if (selArr[0] != selStart || selArr[1] != selEnd) {
			Log.d(
					"EmotionEditText",
					"changeSelection:[" + selStart + ", " + selEnd + ""
							+ selArr[0] + ", " + selArr[1] + "]");
			Selection.setSelection(getText(), selArr[0], selArr[1]);
		}
		super.onSelectionChanged(selStart, selEnd);
		if (listenersEnabled && selectionListeners != null
				&& !selectionListeners.isEmpty()) {
			for (OnSelectionChangeListener one : selectionListeners) {
				one.onSelectionChanged(selStart, selEnd);
			}
		}
	}

	private int[] reviseSelection(int selStart, int selEnd) {
		int[] ret = new int[2];
		if (selStart == selEnd) {
			ret[0] = ret[1] = reviseCursor(selStart);
		} else {
			ret[0] = reviseCursor(selStart);
			ret[1] = reviseCursor(selEnd);
		}
		return ret;
	}

	private int reviseCursor(int cursor) {
		ClickableSpan span = findSpan(cursor, ClickableSpan.class);
		if (span != null) {
			int start = getText().getSpanStart(span);
			int end = getText().getSpanEnd(span);
			if (cursor > start && cursor < end) {
				// move the cursor out of the span to its nearer edge
				int revised = cursor - start > end - cursor ? end : start;
				Log.d("EmotionEditText", "reviseSelection: "
						+ cursor + " -> "
						+ revised);
				cursor = revised;
			}
		}
		return cursor;
	}

	private int[] expandSelection(int selStart, int selEnd) {
		int[] selArr = new int[] { selStart, selEnd };
		ClickableSpan span = findSpan(selStart, ClickableSpan.class);
		// A lookup at one offset also returns spans that only end or begin there, so these checks
		// skip a span ending at selStart or starting at selEnd. Example: span [5,9] and selection
		// [6,12] give [5,12].
		if (span != null && getText().getSpanEnd(span) > selStart) {
			selArr[0] = getText().getSpanStart(span);
		}
		span = findSpan(selEnd, ClickableSpan.class);
		if (span != null && getText().getSpanStart(span) < selEnd) {
			selArr[1] = getText().getSpanEnd(span);
		}
		return selArr;
	}

	private <T> T findSpan(int offset, Class<T> aClass) {
		T[] spans = getText().getSpans(offset, offset, aClass);
		return spans.length > 0 ? spans[0] : null;
	}

	public void setOnEnterListener(OnEnterListener listener) {
		enterListener = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key still goes to super afterwards, so the default Enter handling runs as well.
		if (keyCode == KeyEvent.KEYCODE_ENTER && enterListener != null) {
			enterListener.onEnterPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	public int skipReplacementSpan(int selection) {
		if (selection != -1) {
			Editable editable = getText();
			if (selection < editable.length()) {
				Object[] spans = editable.getSpans(selection, selection,
						ReplacementSpan.class);
				// An offset inside a ReplacementSpan but not at its start moves to the span's end.
				// With span [4,6], 5 becomes 6 and 4 stays 4; -1 and offsets at or past the text
				// length pass through.
				if (spans != null && spans.length != 0) {
					selection = selection != editable.getSpanStart(spans[0]) ? editable
							.getSpanEnd(spans[0]) : selection;
				}
			}
		}
		return selection;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
		return new InputConnectionWrapper(inputConnection, false) {

			@Override
			public boolean commitText(CharSequence text, int newCursorPosition) {
				Editable editable = getText();
				int selStart = Selection.getSelectionStart(editable);
				int selEnd = Selection.getSelectionEnd(editable);
				if(selStart != -1 && selEnd != -1){
					int newStart = skipReplacementSpan(selStart);
					int newEnd = skipReplacementSpan(selEnd);
					if(newStart > newEnd){
						// Swaps the two values in one expression: the old newEnd is read before
						// newEnd is assigned, and multiplying by zero adds nothing.
						newStart = newEnd + (newEnd = newStart) * 0;
					}
					boolean sestable = newStart != newEnd;
					if (newStart != selStart || newEnd != selEnd) {
						Selection.setSelection(editable, newStart, newEnd);
					}
					// A non-empty range is deleted before super commits, so the new text replaces
					// whole spans. For example, selection [2,5] with a ReplacementSpan at [4,6]
					// removes [2,6].
					if (sestable) {
						getText().delete(newStart, newEnd);
					}
				}
				return super.commitText(text, newCursorPosition);
			}

			@Override
			public boolean setComposingText(CharSequence text, int newCursorPosition) {
				Editable editable = getText();
				int selStart = Selection.getSelectionStart(editable);
				int selEnd = Selection.getSelectionEnd(editable);
				// Applies the same snapping and deletion as commitText before the composing text
				// is set.
				if(selStart != -1 && selEnd != -1){
					int newStart = skipReplacementSpan(selStart);
					int newEnd = skipReplacementSpan(selEnd);
					if(newStart > newEnd){
						newStart = newEnd + (newEnd = newStart) * 0;
					}
					boolean sestable = newStart != newEnd;
					if (newStart != selStart || newEnd != selEnd) {
						Selection.setSelection(editable, newStart, newEnd);
					}
					if (sestable) {
						getText().delete(newStart, newEnd);
					}
				}
				return super.setComposingText(text, newCursorPosition);
			}
		};
	}

	public interface OnEnterListener {
		void onEnterPressed();
	}

	public interface OnSelectionChangeListener {
		void onSelectionChanged(int selStart, int selEnd);
	}
}
