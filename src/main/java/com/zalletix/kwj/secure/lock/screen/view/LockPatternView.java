/*
 * Draws a grid of dots, turns a touch gesture into an ordered list of distinct cells and reports
 * it through OnPatternListener. hit fills mPattern and the matching mUsed grid, and onDraw paints
 * both, plus a line to the finger's last point while a gesture runs. ACTION_DOWN clears any old
 * pattern, moves add cells, and ACTION_UP hands a copy to onPatternDetected, after which the
 * caller may set Wrong or call clearPattern. Style is read from preferences once in the
 * constructor, and setStyle throws away any pattern in progress.
 */
package com.zalletix.kwj.secure.lock.screen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pattern grid of the lock screen and its set-up screens. Size, line colour, line thickness
 * and outline colour come from the lock-screen preferences.
 */
public class LockPatternView extends View {

	/**
	 * One grid position, counted from zero; rows go down from the top and columns from the left,
	 * matching centerY and centerX.
	 */
	public static class Cell {
		public final int row;
		public final int column;

		public Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		// The stored secret is the CryptoBinary form of List<Cell>.toString(): keep this form.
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

	// Outline colour codes 1..10: orange, yellow, green, dark green, sky blue, blue, dark blue,
	// purple, pink, white
	private static final int[] OUTLINE_COLORS = { 0xFFFF8C00, 0xFFFFFF00, 0xFF00C000, 0xFF006400,
			0xFF87CEEB, 0xFF2060FF, 0xFF00008B, 0xFF8000C0, 0xFFFF69B4, 0xFFFFFFFF };

	private int mRows, mCols;
	private int mLineColor, mOutlineColor;
	private boolean mThicknessUser;
	private int mThicknessCode;

	private final ArrayList<Cell> mPattern = new ArrayList<Cell>();
	/**
	 * mUsed[r][c] is true for exactly the cells in mPattern, so hit never adds a cell twice; it is
	 * reallocated whenever the pattern is reset or the grid may change size.
	 */
	private boolean[][] mUsed;
	/**
	 * Last point passed to hit, kept even when no cell is hit, so the trailing segment in onDraw
	 * follows the finger.
	 */
	private float mTouchX, mTouchY;
	private boolean mInProgress;
	private DisplayMode mMode = DisplayMode.Correct;
	private OnPatternListener mListener;
	private boolean mStealth, mArrowHidden, mOutlineHidden, mTactile;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStyle(SLSPreferencesUtils.getLockScreenPatternRowSize(context),
				SLSPreferencesUtils.getLockScreenPatternColSize(context),
				SLSPreferencesUtils.PatternLineColorPref.getLockScreenPatternLineColor(context),
				SLSPreferencesUtils.PatternOutlineColorPref.getLockScreenPatternOutlineColor(context),
				SLSPreferencesUtils.PatternLineThicknessPref.getLockScreenPatternLineThicknessStatus(context),
				SLSPreferencesUtils.PatternLineThicknessPref.getLockScreenPatternLineThicknessCode(context));
	}

	/** Grid size, line colour, outline colour code, and line thickness (automatic or the SeekBar code). */
	protected void setStyle(int rows, int cols, int lineColor, int outlineCode, boolean thicknessUser, int thicknessCode) {
		// Sizes below one are raised to one, which keeps cellWidth and cellHeight from dividing by
		// zero and mUsed from being empty.
		mRows = Math.max(1, rows);
		mCols = Math.max(1, cols);
		mUsed = new boolean[mRows][mCols];
		mPattern.clear();
		mLineColor = lineColor;
		// Codes 1 to 10 read OUTLINE_COLORS at code minus one, so code 3 gives the third entry;
		// any other code, 0 included, falls back to white.
		mOutlineColor = outlineCode >= 1 && outlineCode <= 10 ? OUTLINE_COLORS[outlineCode - 1] : Color.WHITE;
		mThicknessUser = thicknessUser;
		mThicknessCode = thicknessCode;
		invalidate();
	}

	public void setOnPatternListener(OnPatternListener listener) {
		mListener = listener;
	}

	/**
	 * Unlike resetPattern, this also tells the listener, so both a new touch on a leftover pattern
	 * and ACTION_CANCEL fire onPatternCleared.
	 */
	public void clearPattern() {
		resetPattern();
		if (mListener != null) mListener.onPatternCleared();
	}

	public void setDisplayMode(DisplayMode mode) {
		mMode = mode;
		invalidate();
	}

	/** Hide line: the drawn path is not shown. */
	public void setInStealthMode(boolean inStealthMode) {
		mStealth = inStealthMode;
		invalidate();
	}

	public void setArrowHidden(boolean arrowHidden) {
		mArrowHidden = arrowHidden;
		invalidate();
	}

	public void setOutlineHidden(boolean outlineHidden) {
		mOutlineHidden = outlineHidden;
		invalidate();
	}

	/** Vibrate on each cell added. */
	public void setTactileFeedbackEnabled(boolean enabled) {
		mTactile = enabled;
	}

	private void resetPattern() {
		mPattern.clear();
		mUsed = new boolean[mRows][mCols];
		mInProgress = false;
		mMode = DisplayMode.Correct;
		invalidate();
	}

	private float cellWidth() {
		// Width of one cell inside the padding, as a float: a 300 px wide view with no padding and
		// 3 columns gives 100, so centerX(1) is 150 and, with square cells, radius is 35.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) mCols;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mRows;
	}

	private float centerX(int column) {
		return getPaddingLeft() + cellWidth() * (column + 0.5f);
	}

	private float centerY(int row) {
		return getPaddingTop() + cellHeight() * (row + 0.5f);
	}

	private float radius() {
		// hit accepts a touch up to 1.2 times this radius from a centre, so 42 px for 100 px
		// cells.
		return Math.min(cellWidth(), cellHeight()) * 0.35f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mPattern.isEmpty()) clearPattern();
			mInProgress = true;
			mMode = DisplayMode.Correct;
			hit(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// A move event can batch several samples; passing each historical point to hit before
			// the current one lets a fast swipe still catch the cells it crossed.
			for (int i = 0; i < event.getHistorySize(); i++) {
				hit(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			hit(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			mInProgress = false;
			// The listener gets a copy because mPattern is cleared in place on the next touch; a
			// release with no cell added reports nothing.
			if (!mPattern.isEmpty() && mListener != null) mListener.onPatternDetected(new ArrayList<Cell>(mPattern));
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			break;
		}
		invalidate();
		return true;
	}

	/** Adds the cell under (x, y) when the touch is within its radius and it is not used yet. */
	private void hit(float x, float y) {
		mTouchX = x;
		mTouchY = y;
		// floor rather than a cast makes a touch left of or above the grid give -1 instead of 0,
		// so the bounds check rejects it.
		int c = (int) Math.floor((x - getPaddingLeft()) / cellWidth());
		int r = (int) Math.floor((y - getPaddingTop()) / cellHeight());
		if (r < 0 || c < 0 || r >= mRows || c >= mCols || mUsed[r][c]) return;
		if (Math.hypot(x - centerX(c), y - centerY(r)) > radius() * 1.2f) return;
		// onPatternStart fires with the first cell added, not on ACTION_DOWN, so a gesture that
		// never reaches a dot never starts.
		if (mPattern.isEmpty() && mListener != null) mListener.onPatternStart();
		mUsed[r][c] = true;
		mPattern.add(new Cell(r, c));
		if (mTactile) ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
		if (mListener != null) mListener.onPatternCellAdded(new ArrayList<Cell>(mPattern));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float rad = radius();
		int pathColor = mMode == DisplayMode.Wrong ? Color.RED : mLineColor;
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		for (int r = 0; r < mRows; r++) {
			for (int c = 0; c < mCols; c++) {
				// In Wrong mode used cells turn red; the outline ring and the centre dot of a cell
				// share this colour.
				mPaint.setColor(mUsed[r][c] && mMode == DisplayMode.Wrong ? Color.RED : mOutlineColor);
				if (!mOutlineHidden) {
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setStrokeWidth(Math.max(1f, rad / 8));
					canvas.drawCircle(centerX(c), centerY(r), rad, mPaint);
				}
				mPaint.setStyle(Paint.Style.FILL);
				// A used cell's dot is a third of the radius and an unused one a sixth, so the
				// chosen cells still show when stealth hides the path.
				canvas.drawCircle(centerX(c), centerY(r), mUsed[r][c] ? rad / 3 : rad / 6, mPaint);
			}
		}
		if (mStealth || mPattern.isEmpty()) return;
		mPaint.setColor(pathColor);
		mPaint.setStyle(Paint.Style.STROKE);
		// With the user setting, width is the code, raised to at least 1, times screen density
		// over four, so code 8 at density 2 gives 4 px; otherwise it is a third of the radius.
		mPaint.setStrokeWidth(mThicknessUser ? Math.max(1, mThicknessCode) * getResources().getDisplayMetrics().density / 4 : rad / 3);
		Path path = new Path();
		Cell first = mPattern.get(0);
		path.moveTo(centerX(first.column), centerY(first.row));
		for (int i = 1; i < mPattern.size(); i++) {
			path.lineTo(centerX(mPattern.get(i).column), centerY(mPattern.get(i).row));
		}
		if (mInProgress) path.lineTo(mTouchX, mTouchY);
		canvas.drawPath(path, mPaint);
		if (mArrowHidden) return;
		// A small triangle in each used cell pointing to the next cell
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i + 1 < mPattern.size(); i++) {
			Cell a = mPattern.get(i), b = mPattern.get(i + 1);
			float x = centerX(a.column), y = centerY(a.row);
			// Each arrow sits in one cell and points at the next, so the last cell of the pattern
			// gets none.
			double angle = Math.atan2(centerY(b.row) - y, centerX(b.column) - x);
			float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
			Path arrow = new Path();
			// The tip lies 0.9 radius along the direction; the base lies at 0.55 radius, 0.25
			// radius to each side along the perpendicular (-sin, cos).
			arrow.moveTo(x + cos * rad * 0.9f, y + sin * rad * 0.9f);
			arrow.lineTo(x + cos * rad * 0.55f - sin * rad * 0.25f, y + sin * rad * 0.55f + cos * rad * 0.25f);
			arrow.lineTo(x + cos * rad * 0.55f + sin * rad * 0.25f, y + sin * rad * 0.55f - cos * rad * 0.25f);
			arrow.close();
			canvas.drawPath(arrow, mPaint);
		}
	}
}
