/*
 * Checks MainActivity through AppHost, which builds it against a local socket before each test.
 * One test counts the pages, fragments and drawer entries. One picks a drawer item, then taps to
 * hide and show the action bar. One changes the three settings in PreferencesActivity and checks
 * that a pause and resume copies them into MidiConnection.
 */
package com.weltalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.widget.ListView;

import com.midimixerfree.R;
import com.weltalor.pages.HelpFragment;
import com.weltalor.pages.KnobPageFragment;
import com.weltalor.pages.PadsPageFragment;
import com.weltalor.pages.SliderPageFragment;
import com.weltalor.pages.TrackPageFragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final AppHost host = new AppHost();

	@Test
	public void startShowsFivePagesAndTheDrawer() {
		MainActivity activity = host.activity;
		assertEquals(5, activity.pager.getAdapter().getCount());
		host.page(HelpFragment.class);
		host.page(TrackPageFragment.class);
		host.page(KnobPageFragment.class);
		host.page(SliderPageFragment.class);
		host.page(PadsPageFragment.class);
		// All five fragments exist at once only because the off-screen limit is pageLimit - 1.
		assertEquals(5, activity.getSupportFragmentManager().getFragments().size());
		ListView drawer = (ListView) activity.findViewById(R.id.drawerList);
		assertEquals(5, drawer.getAdapter().getCount());
		assertEquals("Sliders", drawer.getAdapter().getItem(3));
	}

	@Test
	public void drawerItemShowsItsPageAndATapTogglesTheActionBar() {
		MainActivity activity = host.activity;
		// Passing false skips the animation, so the drawer is open at once.
		activity.drawerLayout.openDrawer(GravityCompat.START, false);
		assertEquals(activity.drawerTitle, activity.getSupportActionBar().getTitle());
		ListView drawer = (ListView) activity.findViewById(R.id.drawerList);
		// Clicks position 2, with id 2, which is expected to be the Knobs page.
		drawer.performItemClick(null, 2, 2);
		// Moves the main looper forward one second so the drawer's closing animation can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.drawerLayout.computeScroll(); // the frame that ends the closing slide
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, activity.pager.getCurrentItem());
		assertEquals("Knobs", activity.getSupportActionBar().getTitle());
		assertEquals("Knobs", activity.title);
		assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

		ActionBar actionBar = activity.getSupportActionBar();
		assertTrue(actionBar.isShowing());
		// The second tap comes 1000 ms after the first, so each tap is handled on its own and
		// toggles the bar once.
		tap(activity, 0);
		assertFalse(actionBar.isShowing());
		tap(activity, 1000);
		assertTrue(actionBar.isShowing());
	}

	private static void tap(MainActivity activity, long time) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Calls the pager's touch listener directly; the event time is time + action, so +0
			// for down and +1 for up, since ACTION_DOWN is 0 and ACTION_UP is 1.
			shadowOf(activity.pager).getOnTouchListener().onTouch(activity.pager,
					MotionEvent.obtain(time, time + action, action, 100, 100, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingsReachMidiConnectionOnResume() {
		shadowOf(host.activity).clickMenuItem(R.id.action_settings);
		Intent settings = shadowOf(host.activity).getNextStartedActivity();
		// Builds the settings screen from the intent that was started; the setText and setChecked
		// calls save to the default preferences.
		PreferencesActivity preferences = Robolectric.buildActivity(PreferencesActivity.class, settings).setup().get();
		((EditTextPreference) preferences.findPreference("serverAddress")).setText("localhost");
		((EditTextPreference) preferences.findPreference("serverPort")).setText("2345");
		((CheckBoxPreference) preferences.findPreference("compactMode")).setChecked(true);
		// The pause and resume run onResume again, which reads the newly saved values.
		host.controller.pause().resume();
		assertEquals("localhost", MidiConnection.serverAddress);
		assertEquals(2345, MidiConnection.serverPort);
		assertTrue(MidiConnection.compactMode);
	}
}
