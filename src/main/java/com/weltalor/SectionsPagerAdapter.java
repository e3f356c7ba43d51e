/*
 * Supplies the pager's fragments by position: 0 help, 1 track, 2 knob, 3 slider, and any higher
 * position a pads page. The page count comes from MainActivity.pageLimit.
 */
package com.weltalor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.weltalor.pages.HelpFragment;
import com.weltalor.pages.KnobPageFragment;
import com.weltalor.pages.PadsPageFragment;
import com.weltalor.pages.SliderPageFragment;
import com.weltalor.pages.TrackPageFragment;

public class SectionsPagerAdapter extends FragmentPagerAdapter {
	final MainActivity activity;
	public SectionsPagerAdapter(MainActivity m, android.support.v4.app.FragmentManager fm) {
		super(fm);
		activity = m;
	}

	@Override
	public Fragment getItem(int i) {
		// FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
		// each call builds a new instance.
		return i == 0 ? new HelpFragment() : i == 1 ? new TrackPageFragment() :
			i == 2 ? new KnobPageFragment() : i == 3 ? new SliderPageFragment() : new PadsPageFragment();	
	}

	@Override
	public int getCount() {
		return MainActivity.pageLimit;
	}
}
