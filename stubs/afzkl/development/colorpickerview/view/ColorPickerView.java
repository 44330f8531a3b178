/*
 * Stand-in for the ColorPickerView of the afzkl colorpickerview library, which no Maven registry
 * serves: a saturation/value square with a hue bar beside it. A touch in either picks the colour,
 * which starts as white or as the colour given to setColor, and every change by touch is reported
 * to the listener. The colour is always opaque.
 */
package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

	public interface OnColorChangedListener {
		public void onColorChanged(int newColor);
	}

	private static final int NONE = 0, SQUARE = 1, BAR = 2;

	private final float mDensity;
	private final RectF mSquare = new RectF();
	private final RectF mBar = new RectF();
	private final Paint mSquarePaint = new Paint();
	private final Paint mBarPaint = new Paint();
	private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private float mHue = 0f, mSat = 0f, mVal = 1f;
	private int mTracking = NONE;
	private OnColorChangedListener mListener;

	public ColorPickerView(Context context) {
		this(context, null);
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mDensity = getResources().getDisplayMetrics().density;
		mMarkerPaint.setStyle(Paint.Style.STROKE);
		mMarkerPaint.setStrokeWidth(2 * mDensity);
		mMarkerPaint.setColor(Color.WHITE);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

	public int getColor() {
		return Color.HSVToColor(new float[] { mHue, mSat, mVal });
	}

	/** Sets the picked colour without telling the listener. */
	public void setColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		mHue = hsv[0];
		mSat = hsv[1];
		mVal = hsv[2];
		updateSquareShader();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? (int) (300 * mDensity) : MeasureSpec.getSize(widthMeasureSpec);
		// Square area: the height the bar and the gap leave over from the width.
		int height = resolveSize(width - (int) (40 * mDensity), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		float pad = 8 * mDensity;
		mSquare.set(pad, pad, Math.max(pad, w - pad - 40 * mDensity), Math.max(pad, h - pad));
		mBar.set(mSquare.right + 10 * mDensity, pad, Math.max(mSquare.right + 10 * mDensity, w - pad), mSquare.bottom);

		int[] hues = new int[7];
		for (int i = 0; i < hues.length; i++) {
			hues[i] = Color.HSVToColor(new float[] { 360f - i * 60f, 1f, 1f });
		}
		mBarPaint.setShader(new LinearGradient(0, mBar.top, 0, mBar.bottom, hues, null, Shader.TileMode.CLAMP));
		updateSquareShader();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(mSquare, mSquarePaint);
		canvas.drawRect(mBar, mBarPaint);

		float x = mSquare.left + mSat * mSquare.width();
		float y = mSquare.top + (1f - mVal) * mSquare.height();
		canvas.drawCircle(x, y, 6 * mDensity, mMarkerPaint);
		float hy = mBar.top + (1f - mHue / 360f) * mBar.height();
		canvas.drawRect(mBar.left - mDensity, hy - 2 * mDensity, mBar.right + mDensity, hy + 2 * mDensity, mMarkerPaint);
	}

	private void updateSquareShader() {
		Shader value = new LinearGradient(0, mSquare.top, 0, mSquare.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		int pure = Color.HSVToColor(new float[] { mHue, 1f, 1f });
		Shader saturation = new LinearGradient(mSquare.left, 0, mSquare.right, 0, Color.WHITE, pure, Shader.TileMode.CLAMP);
		mSquarePaint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float slop = 8 * mDensity;
			if (x >= mSquare.left - slop && x <= mSquare.right + slop && y >= mSquare.top - slop && y <= mSquare.bottom + slop) {
				mTracking = SQUARE;
			} else if (x >= mBar.left - slop && x <= mBar.right + slop && y >= mBar.top - slop && y <= mBar.bottom + slop) {
				mTracking = BAR;
			} else {
				mTracking = NONE;
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTracking = NONE;
			return true;
		default:
			return true;
		}

		if (mTracking == SQUARE && mSquare.width() > 0 && mSquare.height() > 0) {
			mSat = clamp((x - mSquare.left) / mSquare.width());
			mVal = 1f - clamp((y - mSquare.top) / mSquare.height());
		} else if (mTracking == BAR && mBar.height() > 0) {
			mHue = 360f * (1f - clamp((y - mBar.top) / mBar.height()));
			updateSquareShader();
		} else {
			return true;
		}
		invalidate();
		if (mListener != null) {
			mListener.onColorChanged(getColor());
		}
		return true;
	}

	private static float clamp(float f) {
		return Math.max(0f, Math.min(1f, f));
	}
}
