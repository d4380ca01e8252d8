package com.priralin.prufungB1_B2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn -q test-compile exec:java): Robolectric stands in for the Android host and
 * launches MainActivity, the rows of the list are printed and the screen is written to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher
{
	/**
	 * Runs the Robolectric test below as a plain program.
	 */
	public static void main(String[] args)
	{
		// Robolectric's main thread is not a daemon, so the start must exit by itself.
		Result result = JUnitCore.runClasses(AppLauncher.class);
		for (Failure failure : result.getFailures())
		{
			System.err.println(failure.getTrace());
		}
		// The exit code is 0 only when the test passed, so scripts can check it.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		ListView list = activity.findViewById(R.id.testlist);
		// getChildCount counts only rows laid out on screen, not every adapter item, so rows below
		// the fold are not printed.
		for (int i = 0; i < list.getChildCount(); i++)
		{
			View row = list.getChildAt(i);
			System.out.println(((TextView) row.findViewById(R.id.test)).getText() + "\t"
					+ ((TextView) row.findViewById(R.id.percent)).getText());
		}

		View screen = activity.getWindow().getDecorView();
		// createBitmap throws if the decor view was not measured and has zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// Real pixels come out only because the class runs in NATIVE graphics mode.
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target directory must already
		// exist.
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png))
		{
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png.getPath());
	}
}
