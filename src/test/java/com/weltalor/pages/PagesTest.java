/*
 * Robolectric tests that fetch one page fragment at a time from the AppHost rule and act on its
 * views with clicks, touches, setProgress calls or the double-tap picker. Each test then compares
 * what arrives with a set of four-field strings: status, channel, controller number and value.
 * host.messages(n) is given the number of messages that the step should cause, and comparing sets
 * lets those messages arrive in any order. AppHost.pick returns the value that the picker opened
 * with before it chooses the new one, so tests can check that the picker starts at what is shown.
 */
package com.weltalor.pages;

import static com.weltalor.AppHost.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.midimixerfree.R;
import com.weltalor.AppHost;
import com.weltalor.ui.CircularSeekBarImageView;
import com.weltalor.ui.ToggleImageButton;
import com.weltalor.ui.VerticalSeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each page as MainActivity builds it, read through the messages that reach the desktop program.
 * The track page takes the first ids (transport 0..6, then 8 a track), then the knobs and sliders.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	@Rule
	public final AppHost host = new AppHost();

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void knobSendsItsTurnAndThePickedValue() throws Exception {
		View root = host.page(KnobPageFragment.class).rootView;
		CircularSeekBarImageView knob = (CircularSeekBarImageView) root.findViewById(R.id.jogView1);
		long time = SystemClock.uptimeMillis();
		// The drag starts at the top middle of the knob: x is half the width and y is 0.
		knob.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, knob.getWidth() / 2f, 0, 0));
		// a quarter turn right of the top: 225 of 270 degrees
		knob.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, knob.getWidth(), knob.getHeight() / 2f, 0));
		// 225 of 270 degrees over a top value of 127 gives 127 × 225 / 270 = 105.8, which is shown
		// and sent as 106 on controller 71.
		assertEquals(106, knob.getProgress());
		assertEquals("106", text(root, R.id.display1));
		assertEquals(set("176,1,71,106"), host.messages(1));

		AppHost.doubleTap(root.findViewById(R.id.display1));
		// The picker must open at the knob's current 106; choosing 30 then sends on the same
		// controller as a turn does.
		assertEquals("106", AppHost.pick(30));
		assertEquals(30, knob.getProgress());
		assertEquals("30", text(root, R.id.display1));
		assertEquals(set("176,1,71,30"), host.messages(1));
	}

	@Test
	public void sliderSendsItsMoveAndThePickedValue() throws Exception {
		View root = host.page(SliderPageFragment.class).rootView;
		SeekBar slider = (SeekBar) root.findViewById(R.id.seekBar8);
		slider.setProgress(64);
		assertEquals("64", text(root, R.id.display8));
		// seekBar8 sends on controller 90, with the progress as its value.
		assertEquals(set("176,1,90,64"), host.messages(1));

		AppHost.doubleTap(root.findViewById(R.id.display8));
		assertEquals("64", AppHost.pick(10));
		assertEquals(10, slider.getProgress());
		assertEquals(set("176,1,90,10"), host.messages(1));
	}

	@Test
	public void trackControlsSendOnTheShownTracksNumbers() throws Exception {
		View root = host.page(TrackPageFragment.class).rootView;
		((VerticalSeekBar) root.findViewById(R.id.volumeSeekBar)).setProgressAndThumb(50);
		for (int i = 0; i < 4; i++) {
			((CircularSeekBarImageView) root.findViewById(id("jogView" + (i + 1)))).setProgress(i + 1);
		}
		for (int i = 0; i < 3; i++) {
			((ToggleButton) root.findViewById(id("toggleButton" + (i + 1)))).setChecked(true);
		}
		((CircularSeekBarImageView) root.findViewById(R.id.masterPanKnob)).setProgress(64);
		((VerticalSeekBar) root.findViewById(R.id.masterVolumeSeekBar)).setProgressAndThumb(90);
		// Track 1 is on channel 0: volume is 7, the four knobs are 8 to 11, and the three toggles
		// are 12 to 14, each sending 127 when checked; master pan is 5 and master volume is 6.
		assertEquals(set("176,0,7,50", "176,0,8,1", "176,0,9,2", "176,0,10,3", "176,0,11,4", "176,0,12,127",
				"176,0,13,127", "176,0,14,127", "176,0,5,64", "176,0,6,90"), host.messages(10));

		root.findViewById(R.id.channelUp).performClick();
		assertEquals("2", text(root, R.id.channelDisplay));
		((VerticalSeekBar) root.findViewById(R.id.volumeSeekBar)).setProgressAndThumb(51);
		// Each track moves the controller numbers on by 8, so track 2's volume is 7 + 8 = 15.
		assertEquals(set("176,0,15,51"), host.messages(1));
		root.findViewById(R.id.channelDown).performClick();
		root.findViewById(R.id.channelDown).performClick();
		// Two presses down from 2 end at 1, because the second press at track 1 changes nothing.
		assertEquals("1", text(root, R.id.channelDisplay));

		AppHost.doubleTap(root.findViewById(R.id.channelDisplay));
		assertEquals("1", AppHost.pick(24));
		assertEquals("24", text(root, R.id.channelDisplay));
		root.findViewById(R.id.channelUp).performClick();
		// 24 is the top track, so channelUp leaves it at 24.
		assertEquals("24", text(root, R.id.channelDisplay));
		((VerticalSeekBar) root.findViewById(R.id.volumeSeekBar)).setProgressAndThumb(52);
		// Numbers past 127 carry onto the next channel: track 24's volume is 7 + 23 × 8 = 191,
		// which is sent as channel 1, controller 191 − 128 = 63.
		assertEquals(set("176,1,63,52"), host.messages(1));
	}

	/**
	 * Looks up an id by its resource name, so the loops can reach the numbered views jogView1..4
	 * and toggleButton1..3.
	 */
	private int id(String name) {
		return host.activity.getResources().getIdentifier(name, "id", host.activity.getPackageName());
	}

	@Test
	public void transportLatchesPlayAndRecordAndStopReleasesBoth() throws Exception {
		View root = host.page(TrackPageFragment.class).rootView;
		ToggleImageButton play = (ToggleImageButton) root.findViewById(R.id.play);
		ToggleImageButton record = (ToggleImageButton) root.findViewById(R.id.record);
		AppHost.touch(play, MotionEvent.ACTION_UP, 0);
		// The second up on play leaves it checked and only one message is expected, so play
		// latches rather than toggling.
		AppHost.touch(play, MotionEvent.ACTION_UP, 0);
		assertTrue(play.isChecked());
		assertEquals(set("176,0,0,127"), host.messages(1));
		AppHost.touch(record, MotionEvent.ACTION_UP, 0);
		assertTrue(record.isChecked());
		assertEquals(set("176,0,1,127"), host.messages(1));

		for (int button : new int[] { R.id.rwd, R.id.fwd }) {
			AppHost.touch(root.findViewById(button), MotionEvent.ACTION_DOWN, 0);
			AppHost.touch(root.findViewById(button), MotionEvent.ACTION_UP, 0);
		}
		// rwd and fwd are momentary: each sends 127 on down and 0 on up, on controllers 2 and 3.
		assertEquals(set("176,0,2,127", "176,0,2,0", "176,0,3,127", "176,0,3,0"), host.messages(4));
		AppHost.touch(root.findViewById(R.id.stop), MotionEvent.ACTION_DOWN, 0);
		AppHost.touch(root.findViewById(R.id.stop), MotionEvent.ACTION_UP, 0);
		assertFalse(play.isChecked());
		assertFalse(record.isChecked());
		// stop sends its own 127 and 0 on controller 4 and releases play and record, each of which
		// sends 0 on its controller.
		assertEquals(set("176,0,4,127", "176,0,4,0", "176,0,0,0", "176,0,1,0"), host.messages(4));
	}

	@Test
	public void padSendsNoteOnAtTheOctaveAndNoteOffOnRelease() throws Exception {
		PadsPageFragment page = host.page(PadsPageFragment.class);
		View pad = page.rootView.findViewById(R.id.button2);
		AppHost.touch(pad, MotionEvent.ACTION_DOWN, 0);
		// At the starting octave, 1, button2 plays note 37 with velocity 100 when the touch
		// pressure is 0 and the pressure box is off.
		assertEquals(set("144,0,37,100"), host.messages(1));
		AppHost.touch(pad, MotionEvent.ACTION_UP, 0);
		assertEquals(set("128,0,37,0"), host.messages(1));
	}

	@Test
	public void octaveStaysInItsRange() throws Exception {
		PadsPageFragment page = host.page(PadsPageFragment.class);
		for (int i = 0; i < 9; i++) {
			page.rootView.findViewById(R.id.increase).performClick();
		}
		// Nine presses from 1 would reach 10, but the octave stops at 8.
		assertEquals("8", text(page.rootView, R.id.octave));
		AppHost.touch(page.rootView.findViewById(R.id.button1), MotionEvent.ACTION_DOWN, 0);
		// button1 plays (octave + 2) × 12, so octave 8 gives 120, octave 1 gives 36 and octave 4
		// gives 72.
		assertEquals(set("144,0,120,100"), host.messages(1));
		for (int i = 0; i < 12; i++) {
			page.rootView.findViewById(R.id.decrease).performClick();
		}
		// Twelve presses from 8 would reach -4, but the octave stops at -2, where button1 gives
		// (−2 + 2) × 12 = 0.
		assertEquals("-2", text(page.rootView, R.id.octave));
		AppHost.touch(page.rootView.findViewById(R.id.button1), MotionEvent.ACTION_DOWN, 0);
		assertEquals(set("144,0,0,100"), host.messages(1));
	}

	@Test
	public void octavePickerStartsAtTheOctaveShown() throws Exception {
		PadsPageFragment page = host.page(PadsPageFragment.class);
		AppHost.doubleTap(page.octaveView);
		assertEquals("1", AppHost.pick(1));
		AppHost.touch(page.rootView.findViewById(R.id.button1), MotionEvent.ACTION_DOWN, 0);
		assertEquals(set("144,0,36,100"), host.messages(1));
		AppHost.doubleTap(page.octaveView);
		AppHost.pick(4);
		assertEquals("4", text(page.rootView, R.id.octave));
		AppHost.touch(page.rootView.findViewById(R.id.button1), MotionEvent.ACTION_DOWN, 0);
		assertEquals(set("144,0,72,100"), host.messages(1));
	}

	@Test
	public void pressureBoxMakesVelocityFollowPressure() throws Exception {
		PadsPageFragment page = host.page(PadsPageFragment.class);
		page.rootView.findViewById(R.id.pressuresens).performClick();
		assertEquals(host.activity.getString(R.string.pressurSensActive), ShadowToast.getTextOfLatestToast());
		// With the box on, a touch pressure of 0.6 sets the velocity to 63 instead of the 100 that
		// pressure 0 gives elsewhere.
		AppHost.touch(page.rootView.findViewById(R.id.button1), MotionEvent.ACTION_DOWN, 0.6f);
		assertEquals(set("144,0,36,63"), host.messages(1));
		page.rootView.findViewById(R.id.pressuresens).performClick();
		assertEquals(host.activity.getString(R.string.pressurSensInactive), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpPageShowsItsText() {
		ViewGroup root = (ViewGroup) host.page(HelpFragment.class).getView();
		// isShown holds only when the view and all its parents are visible and attached to a
		// window.
		assertTrue(root.isShown());
		assertEquals(host.activity.getString(R.string.help), ((TextView) root.getChildAt(0)).getText().toString());
	}

	@Test
	public void octaveAndTrackSurviveRecreation() throws Exception {
		View root = host.page(TrackPageFragment.class).rootView;
		for (int i = 0; i < 4; i++) {
			root.findViewById(R.id.channelUp).performClick();
		}
		host.page(PadsPageFragment.class).rootView.findViewById(R.id.increase).performClick();
		// recreate builds a new activity, so root and the pads page are fetched again below rather
		// than reused.
		host.controller.recreate();

		root = host.page(TrackPageFragment.class).rootView;
		assertEquals("5", text(root, R.id.channelDisplay));
		((VerticalSeekBar) root.findViewById(R.id.volumeSeekBar)).setProgressAndThumb(70);
		// Track 5 survives recreation: its volume is 7 + 4 × 8 = 39.
		assertEquals(set("176,0,39,70"), host.messages(1));
		PadsPageFragment pads = host.page(PadsPageFragment.class);
		assertEquals("2", pads.octaveView.getText().toString());
		AppHost.touch(pads.rootView.findViewById(R.id.button1), MotionEvent.ACTION_DOWN, 0);
		// Octave 2 survives recreation: button1 gives (2 + 2) × 12 = 48.
		assertEquals(set("144,0,48,100"), host.messages(1));
	}
}
