/*
 * Walks the app from its launcher entry through each activity it starts, until one starts nothing
 * more. The loop reads each next intent from the shadow queues, and printTexts walks the last
 * activity's window after that window is laid out.
 */
package com.zalletix.kwj.secure.lock.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would, in Robolectric: `mvn -q test -Dtest=Start`. Follows the
 * screens it opens, prints the texts of the one that is left and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Creates the package's fixed /data/data folder on the host file system before any
		// activity runs, since the app's code writes under that path.
		new File("/data/data/com.zalletix.kwj.secure.lock.screen").mkdirs();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolves the activity whose filter matches MAIN with LAUNCHER within this package; if
		// the manifest declares none, main is null and the next line throws.
		ResolveInfo main = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		Intent intent = launch.setClassName(main.activityInfo.packageName, main.activityInfo.name);
		Activity activity = null;
		// Each pass runs setup (create, start, resume) on the named activity, then takes the next
		// started intent from that activity's queue, or else from the application's; when both are
		// empty, intent becomes null and activity keeps the last screen.
		while (intent != null) {
			System.out.println("start: " + intent.getComponent().getClassName());
			activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			Intent next = shadowOf(activity).getNextStartedActivity();
			intent = next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// The window is measured and laid out exactly at 480 by 800 before printing and drawing;
		// without this every view has zero size and nothing is drawn.
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png.getAbsolutePath());
	}

	/**
	 * Depth first, one text per line with two leading spaces; a view that is INVISIBLE or GONE
	 * hides its whole subtree, and empty texts are skipped.
	 */
	private static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
