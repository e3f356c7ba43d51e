/*
 * Builds a page of twelve rotary knobs that each send a controller value through MidiConnection as
 * they turn. onCreateView inflates the layout and caches the fragment manager, and
 * onActivityCreated then wires every knob, so rootView exists before initKnobs runs. Each knob
 * gets a KnobSeekListener for value changes. Its label gets a KnobTouchListener, and a detected
 * gesture there calls showValueDialog. The chosen value comes back through onActivityResult, which
 * sets the knob's progress and so triggers the seek listener again.
 */
package com.weltalor.pages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GestureDetectorCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltalor.DoubleTapListener;
import com.weltalor.MidiConnection;
import com.weltalor.NumberPickerDialogFragment;
import com.weltalor.ui.CircularSeekBarImageView;
import com.weltalor.ui.CircularSeekBarListener;
import com.midimixerfree.R;

public class KnobPageFragment extends Fragment {
	protected View rootView;
	private float[] knobAngles;
	private FragmentManager fragmentManager;
	
	Boolean active = true;
	
	
	private CircularSeekBarListener createKnobListener(TextView display, int controller, int midiChannel){
		return new KnobSeekListener(this, display, midiChannel, controller);
	}
	
	/**
	 * Looks up display1..display12 and jogView1..jogView12 by resource name, so the layout must
	 * define all twelve pairs or findViewById returns null and the following call fails.
	 */
	private void initKnobs() {
		MidiConnection.elapsedTime = 5001L;
		for(int i=0;i<12;i++){
			TextView display = (TextView) rootView.findViewById(this.getResources().getIdentifier("display" + (i+1), "id", getActivity().getPackageName()));
			display.setTypeface(MidiConnection.typeface, Typeface.BOLD);
			display.setClickable(true);
			CircularSeekBarImageView jogView = (CircularSeekBarImageView) rootView.findViewById(getResources().getIdentifier("jogView" + (i+1),
					"id", getActivity().getPackageName()));
			// nextId() is called once per knob, in order, and its result reaches KnobSeekListener
			// as the controller argument.
			jogView.setOnSeekBarChangeListener(createKnobListener(display, MidiConnection.nextId(),
					MidiConnection.getWrapCount()));
			// The label's touch listener is keyed by the jog view's id, which showValueDialog uses
			// to find the knob again.
			display.setOnTouchListener(createTouchListener(
					new GestureDetectorCompat(getActivity(), new DoubleTapListener()), jogView.getId()));
		}
	}

	/**
	 * index is a view id, not a position. The dialog opens on the knob's current progress with the
	 * range 0 to 127 and request code 10, which onActivityResult matches. It uses the fragment
	 * manager cached in onCreateView.
	 */
	void showValueDialog(int index){
		NumberPickerDialogFragment pickerDialog = NumberPickerDialogFragment.
				newInstance(index, ((CircularSeekBarImageView) rootView.findViewById(index))
						.getProgress(), 0,127,"Choose value");
		pickerDialog.setTargetFragment(this, 10);
		pickerDialog.show(this.fragmentManager, "Alert Dialog Fragment");
	}
	
	public OnTouchListener createTouchListener(final GestureDetectorCompat detector, final int controlIndex){
		return new KnobTouchListener(this, detector, controlIndex);
	}


    @SuppressLint("NewApi")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

    	rootView = inflater.inflate(R.layout.knob_page_scalable, container,
                false);
    	fragmentManager = this.getFragmentManager();

        
        return rootView;
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10 is handled: the resId extra is looked up as a view id in rootView,
		// and progress becomes that knob's new value.
		switch(requestCode){
		case 10:
			if(resultCode==Activity.RESULT_OK){
				int resId = data.getIntExtra("resId", 0);
				int progress = data.getIntExtra("progress", 0);
				CircularSeekBarImageView slider = (CircularSeekBarImageView) rootView
						.findViewById(resId);
				slider.setProgress(progress);
			}
			break;
		}
	}
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	if(savedInstanceState!=null){
    		knobAngles=savedInstanceState.getFloatArray("knobAngles");
    	}
    	initKnobs();
    }

	@Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	
    }

}
