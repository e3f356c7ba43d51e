/*
 * Runs as a JUnit test only to start the app as a device would and save a picture of the first
 * screen. It builds MainActivity without AppHost, so no preferences or desktop socket are set up.
 * It draws the decor view into an ARGB_8888 bitmap of the same size and writes it as a PNG to
 * target/screenshot.png, relative to the working directory.
 */
package com.weltalor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as the README says: the device's Wi-Fi connected,
 * MainActivity built and set up, and a screenshot of its screen written under target/. Its name
 * doesn't end in Test, so the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		AppHost.setWifi(controller.get(), true);
		View screen = controller.setup().get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screenshot.png");
		// try-with-resources closes the stream even if compress throws; the target directory must
		// exist, or FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot of the main screen: " + file.getAbsolutePath());
	}
}
