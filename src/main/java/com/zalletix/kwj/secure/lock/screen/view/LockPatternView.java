package com.zalletix.kwj.secure.lock.screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * The pattern grid of the lock screen and its set-up screens.
 */
public class LockPatternView extends View {

	public static class Cell {
		public final int row;
		public final int column;

		public Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		@Override
		public String toString() {
			return "(" + row + "," + column + ")";
		}
	}

	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(OnPatternListener listener) {
	}

	public void clearPattern() {
	}

	public void setDisplayMode(DisplayMode mode) {
	}

	/** Hide line: the drawn path is not shown. */
	public void setInStealthMode(boolean inStealthMode) {
	}

	public void setArrowHidden(boolean arrowHidden) {
	}

	public void setOutlineHidden(boolean outlineHidden) {
	}

	/** Vibrate on each cell added. */
	public void setTactileFeedbackEnabled(boolean enabled) {
	}
}
