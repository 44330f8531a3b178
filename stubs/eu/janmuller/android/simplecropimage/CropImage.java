/*
 * Stand-in for the CropImage activity of the simple-crop-image library, which no Maven registry
 * serves. It shows the image named by "image-path" (a file path, or "wallpaper" for the current
 * wallpaper) with a crop frame that a touch moves (inside) or resizes (near an edge or corner),
 * keeping aspectX:aspectY when both are above 0. Save writes the cropped part as a JPEG to the
 * background file of TYPE 1 (lock screen) or TYPE 2 (app lock) and returns RESULT_OK; Cancel, Back
 * or an image that cannot be read return RESULT_CANCELED.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImage extends Activity {

	private static final String APP_DIR = "/data/data/com.zalletix.kwj.secure.lock.screen/";

	private Bitmap mBitmap;
	private CropView mCropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mBitmap = loadBitmap(intent.getStringExtra("image-path"));
		if (mBitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		mCropView = new CropView(this, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0));

		int match = LinearLayout.LayoutParams.MATCH_PARENT, wrap = LinearLayout.LayoutParams.WRAP_CONTENT;
		LinearLayout buttons = new LinearLayout(this);
		buttons.addView(button("Cancel", false), new LinearLayout.LayoutParams(0, wrap, 1));
		buttons.addView(button("Save", true), new LinearLayout.LayoutParams(0, wrap, 1));
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(mCropView, new LinearLayout.LayoutParams(match, 0, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(match, wrap));
		setContentView(root);
	}

	private Button button(String text, final boolean save) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (save) {
					save();
				} else {
					setResult(RESULT_CANCELED);
					finish();
				}
			}
		});
		return button;
	}

	private Bitmap loadBitmap(String path) {
		if (path == null) {
			return null;
		}
		try {
			InputStream in;
			// The "wallpaper" value is read only by this stub; the library's CropImage treats
			// image-path as an image file to open.
			if (!"wallpaper".equals(path)) {
				in = new FileInputStream(path);
			} else {
				WallpaperManager manager = WallpaperManager.getInstance(this);
				Drawable wallpaper = manager.getDrawable();
				if (wallpaper instanceof BitmapDrawable) {
					return ((BitmapDrawable) wallpaper).getBitmap();
				}
				// No drawable from the service: read the stored wallpaper file instead.
				ParcelFileDescriptor file = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
						? manager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM) : null;
				if (file == null) {
					return null;
				}
				in = new ParcelFileDescriptor.AutoCloseInputStream(file);
			}
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException | SecurityException e) {
			return null;
		}
	}

	/**
	 * The crop goes to a background file chosen by TYPE, and image-path is not written; the
	 * library's CropImage saves back to the image-path file. Library extras such as outputX,
	 * outputY and return-data are not read here.
	 */
	private void save() {
		Rect crop = new Rect();
		mCropView.mCrop.round(crop);
		crop.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		Bitmap cropped = Bitmap.createBitmap(mBitmap, crop.left, crop.top, crop.width(), crop.height());

		String name = getIntent().getIntExtra("TYPE", 1) == 2 ? "AppLockScreen" : "LockScreen";
		File folder = new File(APP_DIR + name);
		folder.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, name + "_Background.jpg"));
			try {
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			setResult(RESULT_OK);
		} catch (IOException e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/** Shows mBitmap fitted into the view; mCrop is the crop frame in bitmap pixels. */
	private class CropView extends View {

		private static final int MOVE = 1, LEFT = 2, TOP = 4, RIGHT = 8, BOTTOM = 16;

		final RectF mCrop = new RectF();
		private final int mAspectX, mAspectY;
		private final Paint mShade = new Paint();
		private final Paint mFrame = new Paint();
		private float mScale = 1f, mLeft, mTop, mLastX, mLastY;
		private int mGrab;

		CropView(Context context, int aspectX, int aspectY) {
			super(context);
			mAspectX = aspectX;
			mAspectY = aspectY;
			mShade.setColor(0x88000000);
			mFrame.setColor(Color.WHITE);
			mFrame.setStyle(Paint.Style.STROKE);
			mFrame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);

			float w = mBitmap.getWidth(), h = mBitmap.getHeight();
			if (aspectX > 0 && aspectY > 0) {
				float cw = Math.min(w, h * aspectX / aspectY), ch = cw * aspectY / aspectX;
				mCrop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
			} else {
				mCrop.set(0, 0, w, h);
			}
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			mScale = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
			mLeft = (w - mBitmap.getWidth() * mScale) / 2;
			mTop = (h - mBitmap.getHeight() * mScale) / 2;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			RectF image = new RectF(mLeft, mTop, mLeft + mBitmap.getWidth() * mScale, mTop + mBitmap.getHeight() * mScale);
			RectF frame = new RectF(mLeft + mCrop.left * mScale, mTop + mCrop.top * mScale,
					mLeft + mCrop.right * mScale, mTop + mCrop.bottom * mScale);
			Rect source = new Rect();
			mCrop.round(source);
			canvas.drawBitmap(mBitmap, null, image, null);
			canvas.drawRect(image, mShade);
			canvas.drawBitmap(mBitmap, source, frame, null);
			canvas.drawRect(frame, mFrame);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = (event.getX() - mLeft) / mScale, y = (event.getY() - mTop) / mScale;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				float slop = 24 * getResources().getDisplayMetrics().density / mScale;
				boolean inX = x > mCrop.left - slop && x < mCrop.right + slop;
				boolean inY = y > mCrop.top - slop && y < mCrop.bottom + slop;
				mGrab = 0;
				if (inY && Math.abs(x - mCrop.left) < slop) mGrab |= LEFT;
				else if (inY && Math.abs(x - mCrop.right) < slop) mGrab |= RIGHT;
				if (inX && Math.abs(y - mCrop.top) < slop) mGrab |= TOP;
				else if (inX && Math.abs(y - mCrop.bottom) < slop) mGrab |= BOTTOM;
				if (mGrab == 0 && mCrop.contains(x, y)) mGrab = MOVE;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE && mGrab != 0) {
				float dx = x - mLastX, dy = y - mLastY;
				RectF r = new RectF(mCrop);
				if (mGrab == MOVE) {
					r.offset(Math.max(-r.left, Math.min(dx, mBitmap.getWidth() - r.right)),
							Math.max(-r.top, Math.min(dy, mBitmap.getHeight() - r.bottom)));
				} else {
					if ((mGrab & LEFT) != 0) r.left += dx;
					if ((mGrab & RIGHT) != 0) r.right += dx;
					if ((mGrab & TOP) != 0) r.top += dy;
					if ((mGrab & BOTTOM) != 0) r.bottom += dy;
					if (mAspectX > 0 && mAspectY > 0) {
						if ((mGrab & (LEFT | RIGHT)) != 0) {
							float h = r.width() * mAspectY / mAspectX;
							if ((mGrab & TOP) != 0) r.top = r.bottom - h; else r.bottom = r.top + h;
						} else {
							r.right = r.left + r.height() * mAspectX / mAspectY;
						}
					}
				}
				float min = 16 / mScale;
				if (r.left < 0 || r.top < 0 || r.right > mBitmap.getWidth() || r.bottom > mBitmap.getHeight()
						|| r.width() < min || r.height() < min) {
					return true;
				}
				mCrop.set(r);
				invalidate();
			}
			mLastX = x;
			mLastY = y;
			return true;
		}
	}
}
