package com.weltalor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.e.a;

import com.midimixerfree.R;

@SuppressLint("NewApi")
public class PreferencesActivity extends a {

	@Override
	public void a(Bundle savedInstanceState) {		
		super.a(savedInstanceState);		
		a(R.xml.preferences);
		
	}

}
