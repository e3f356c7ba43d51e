/*
 * Shows a static help screen by inflating the help layout without attaching it, so the fragment
 * system adds it to the container.
 */
package com.weltalor.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midimixerfree.R;

public class HelpFragment extends Fragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.help, container,
				false);
	}
	

}
