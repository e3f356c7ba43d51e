/*
 * Settings screen built from the preferences XML resource; PreferenceActivity saves changes to the
 * default shared preferences.
 */
package com.weltalor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.midimixerfree.R;

@SuppressLint("NewApi")
public class PreferencesActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		addPreferencesFromResource(R.xml.preferences);
		
	}

}
