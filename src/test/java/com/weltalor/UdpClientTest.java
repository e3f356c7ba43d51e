/*
 * Robolectric tests that move seekBar1 in the activity that AppHost starts, then read what the
 * host side receives: the text form of a control change, the three-byte compact form, and the
 * toasts that follow the heartbeat state and Wi-Fi. Each test moves the slider and takes one
 * message with host.receive(). The steps in connectionStateIsShown must stay in order, because the
 * alive, lost and no-Wi-Fi toasts each follow from the step before.
 */
package com.weltalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import com.midimixerfree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UdpClientTest {
	@Rule
	public final AppHost host = new AppHost();

	/**
	 * setProgress reaches the bar's change listener with fromUser false, so the app sees the move
	 * without any touch.
	 */
	private void moveSlider(int value) {
		((SeekBar) host.activity.findViewById(R.id.seekBar1)).setProgress(value);
	}

	@Test
	public void controlChangeReachesTheDesktopProgramAsText() throws Exception {
		moveSlider(64);
		// status, channel, controller, value, sequence and ten recent values
		String[] fields = new String(host.receive()).split(",");
		// There are fifteen fields even on the first change, so all ten recent values are sent
		// before ten changes have been made.
		assertEquals(15, fields.length);
		// DesktopMidi adds the first two fields into one status byte, 176 + 1 = 177, which is the
		// first byte the compact test expects.
		assertEquals("176,1,83,64", fields[0] + "," + fields[1] + "," + fields[2] + "," + fields[3]);
	}

	@Test
	public void connectionStateIsShown() throws Exception {
		host.answerHeartbeat();
		waitFor(2000, null);
		assertTrue(UdpClient.serverAlive);
		moveSlider(10);
		assertEquals(host.activity.getString(R.string.connected), ShadowToast.getTextOfLatestToast());

		// waitFor returns quietly on timeout, so the assertion below is what fails if the
		// lost-connection toast does not come within 8 s.
		waitFor(8000, host.activity.getString(R.string.connectionLost));
		assertEquals(host.activity.getString(R.string.connectionLost), ShadowToast.getTextOfLatestToast());

		AppHost.setWifi(host.activity, false);
		moveSlider(20);
		assertEquals(host.activity.getString(R.string.enable_wifi), ShadowToast.getTextOfLatestToast());
		host.receive(); // the change still leaves: let it arrive before the next test's socket opens
	}

	/** Waits until the toast shows, or for the desktop program to be seen alive */
	private static void waitFor(long millis, String toast) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end && (toast == null ? !UdpClient.serverAlive : !toast.equals(ShadowToast.getTextOfLatestToast()))) {
			Thread.sleep(50);
			// idle runs what was posted to the main looper while this thread slept; without it the
			// toasts checked here would stay queued.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void compactModeSendsThreeRawBytes() throws Exception {
		// commit writes synchronously, and the pause and resume come after it, so the resumed
		// activity already finds compactMode set.
		PreferenceManager.getDefaultSharedPreferences(host.activity).edit().putBoolean("compactMode", true).commit();
		host.controller.pause().resume();
		moveSlider(100);
		byte[] message = host.receive();
		assertEquals(3, message.length);
		// Java bytes are signed, so 177 arrives as -79 (177 - 256) and must be cast before
		// comparing.
		assertEquals((byte) 177, message[0]);
		assertEquals(83, message[1]);
		assertEquals(100, message[2]);
	}
}
