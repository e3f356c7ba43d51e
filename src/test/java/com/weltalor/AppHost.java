/*
 * A JUnit rule that stands in for the device and the desktop program. Before each test it opens a
 * local UDP socket, saves that socket's address and port in the default preferences and marks
 * Wi-Fi connected. It then takes MainActivity through create, start and resume, so onResume points
 * the client at that socket. Tests read what the app sends with receive or messages, both of which
 * skip heartbeats, and drive the screen with touch, doubleTap and pick. after closes the socket
 * and tears the activity down.
 */
package com.weltalor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;

/**
 * Test host: plays the device's Wi-Fi and, with a UDP socket on 127.0.0.1 set in Settings, the
 * desktop program. Builds MainActivity as the app starts.
 */
public final class AppHost extends ExternalResource {
	public DatagramSocket desktop;
	public ActivityController<MainActivity> controller;
	public MainActivity activity;

	@Override
	protected void before() throws IOException {
		// Port 0 picks a free port, which is read back below as the saved serverPort.
		desktop = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		// A receive throws SocketTimeoutException after 5 s rather than hanging the test.
		desktop.setSoTimeout(5000);
		controller = Robolectric.buildActivity(MainActivity.class);
		// Written before setup so that the first onResume reads them; commit writes synchronously.
		PreferenceManager.getDefaultSharedPreferences(controller.get()).edit()
				.putString("serverAddress", "127.0.0.1").putString("serverPort", "" + desktop.getLocalPort())
				.putBoolean("compactMode", false).commit();
		// Set on the activity before it is created, so the Wi-Fi state is in place when onResume
		// runs.
		setWifi(controller.get(), true);
		activity = controller.setup().get();
	}

	@Override
	protected void after() {
		desktop.close();
		// Pauses, stops and destroys the activity in lifecycle order.
		controller.pause().stop().destroy();
	}

	/** Connects or disconnects the device's Wi-Fi, as the activity sees it */
	public static void setWifi(Activity activity, boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/** The next datagram that is not a heartbeat */
	public byte[] receive() throws IOException {
		while (true) {
			DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
			desktop.receive(packet);
			String text = new String(packet.getData(), 0, packet.getLength());
			// Heartbeats can arrive at any time between messages, so they are dropped; only the
			// received length is copied out.
			if (!text.equals(UdpClient.heartbeat)) {
				byte[] data = new byte[packet.getLength()];
				System.arraycopy(packet.getData(), 0, data, 0, data.length);
				return data;
			}
		}
	}

	/** Waits for a heartbeat and answers it, as the desktop program does */
	public void answerHeartbeat() throws IOException {
		DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
		// Reads until a heartbeat arrives and discards anything else; the answer goes back to the
		// sender's address, which is the app's socket.
		do {
			desktop.receive(packet);
		} while (!new String(packet.getData(), 0, packet.getLength()).equals(UdpClient.heartbeat));
		desktop.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
	}

	/** Receives count text messages, in any order, and gives "status,channel,data1,data2" of each */
	public Set<String> messages(int count) throws IOException {
		Set<String> received = new HashSet<String>();
		for (int i = 0; i < count; i++) {
			String[] fields = new String(receive()).split(",");
			// Keeps only the first four comma-separated fields, so a message with fewer throws
			// ArrayIndexOutOfBoundsException; because it is a set, two equal messages count once.
			received.add(fields[0] + "," + fields[1] + "," + fields[2] + "," + fields[3]);
		}
		return received;
	}

	public static Set<String> set(String... messages) {
		return new HashSet<String>(java.util.Arrays.asList(messages));
	}

	public <T extends Fragment> T page(Class<T> type) {
		// Returns the first attached fragment of the type and fails the test when there is none.
		for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		throw new AssertionError("no page " + type);
	}

	public static void touch(View view, int action, float pressure) {
		long time = SystemClock.uptimeMillis();
		// Touches at position 1,1 with the given pressure, with the same down time and event time.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 1, 1, pressure, 1, 0, 1, 1, 0, 0));
	}

	public static void doubleTap(View view) {
		long time = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			long eventTime = time + i * 50;
			// Two down/up pairs: event times are 0, 50, 100 and 150 ms after the start, and the
			// second pair's down time is 100 ms later.
			view.dispatchTouchEvent(MotionEvent.obtain(i < 2 ? time : time + 100, eventTime, actions[i], 1, 1, 0));
		}
		// Runs the work queued on the main thread, such as the gesture callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The value the shown picker starts at; picks value and presses OK */
	public static String pick(int value) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		NumberPicker picker = (NumberPicker) shadowOf(dialog).getView();
		// Read before the value changes, so the return gives the dialog's starting value.
		String shown = picker.getDisplayedValues()[picker.getValue()];
		for (int i = 0; i < picker.getDisplayedValues().length; i++) {
			// Chooses by label; if no label matches, the value stays and OK sends the starting
			// value.
			if (picker.getDisplayedValues()[i].equals("" + value)) {
				picker.setValue(i);
			}
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the OK click.
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}
}
