/*
 * Stand-in for the ColorPanelView of the afzkl colorpickerview library, which no Maven registry
 * serves: a view that paints one colour inside a thin grey border.
 */
package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ColorPanelView extends View {

	private final Paint mBorderPaint = new Paint();
	private final Paint mColorPaint = new Paint();
	private final float mBorder;

	public ColorPanelView(Context context) {
		this(context, null);
	}

	public ColorPanelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColorPanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mBorder = getResources().getDisplayMetrics().density;
		mBorderPaint.setColor(Color.GRAY);
		mColorPaint.setColor(Color.BLACK);
	}

	public void setColor(int color) {
		mColorPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), mBorderPaint);
		canvas.drawRect(mBorder, mBorder, getWidth() - mBorder, getHeight() - mBorder, mColorPaint);
	}
}
