/*
 * Builds a page of eight sliders that each send a controller value through MidiConnection while
 * they move. onCreateView inflates the layout and wires the sliders at once, pairing each slider
 * with a SliderSeekListener and its label with a SliderTouchListener. A double tap on a label
 * calls showValueDialog with the slider's view id. The value picked comes back through
 * onActivityResult, which moves the slider and so fires its seek listener again.
 */
package com.weltalor.pages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.weltalor.DoubleTapListener;
import com.weltalor.MidiConnection;
import com.weltalor.NumberPickerDialogFragment;
import com.weltalor.ui.VerticalSeekBar;
import com.midimixerfree.R;
import com.ssomai.android.scalablelayout.ScalableLayout;

public class SliderPageFragment extends Fragment {
	ViewGroup rootView;
	private ScalableLayout sliderLayout;

	
	
	private OnSeekBarChangeListener createSliderListener(int id,
			int controller,int midiChannel) {
		return new SliderSeekListener(this, id, midiChannel,controller);
	}
	/**
	 * Uses display1..display8 and seekBar1..seekBar8 by resource name. Each slider takes the next
	 * controller from nextId(), and its channel is read just after that from getWrapCount().
	 */
	private void initSliders() {
		MidiConnection.elapsedTime = 5001L;
		for(int i=1;i<9;i++){
			TextView display = (TextView) rootView.findViewById(this.getResources().getIdentifier("display" + i, "id", getActivity().getPackageName()));
			display.setTypeface(MidiConnection.typeface, Typeface.BOLD);
			display.setClickable(true);
			int controller = MidiConnection.nextId();
			int midiChannel = MidiConnection.getWrapCount();
			int seekBarId;
			// The cast must match the view class in the layout: SeekBar when layoutMode is 0 or
			// 2, VerticalSeekBar otherwise.
			if(MidiConnection.layoutMode == 0 || MidiConnection.layoutMode == 2) {
				SeekBar seekBar = (SeekBar) rootView.findViewById(this.getResources().getIdentifier("seekBar" + i,
					"id", getActivity().getPackageName()));
				seekBar.setOnSeekBarChangeListener(createSliderListener(i, controller,
					midiChannel));
				seekBarId = seekBar.getId();
			}
			else {
				VerticalSeekBar seekBar = (VerticalSeekBar) rootView.findViewById(this.getResources().getIdentifier("seekBar" + i,
						"id", getActivity().getPackageName())); 
				seekBar.setOnSeekBarChangeListener(createSliderListener(i, controller,
						midiChannel));
				seekBarId = seekBar.getId();
			}
			display.setOnTouchListener(createTouchListener(
					new GestureDetectorCompat(getActivity(), new DoubleTapListener()), seekBarId));
		}
	}

	/**
	 * id is the slider's view id; the dialog opens on its current progress with range 0 to 127 and
	 * request code 11.
	 */
	void showValueDialog(int id){
		NumberPickerDialogFragment pickerDialog = NumberPickerDialogFragment.
				newInstance(id, ((SeekBar) rootView.findViewById(id))
						.getProgress(), 0,127,"Choose value");
		pickerDialog.setTargetFragment(this, 11);
		pickerDialog.show(this.getFragmentManager(),
				"Alert Dialog Fragment");
	}
	
	public OnTouchListener createTouchListener(final GestureDetectorCompat detector, final int id){
		return new SliderTouchListener(this, detector, id);
	}

    @SuppressLint("NewApi")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

    	rootView = (ViewGroup) inflater.inflate(R.layout.slider_page_scalable, container,
                false);
        // initSliders needs rootView to be set, so it runs right after inflation.
        initSliders();
        
        
        sliderLayout = (ScalableLayout) rootView.findViewById(R.id.sliderPage);

        return rootView;
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case 11:
			if(resultCode==Activity.RESULT_OK){
				// Only request code 11 is handled, and resId is looked up as a view id in
				// rootView.
				int viewId = data.getIntExtra("resId", 0);
				int tmpValue = data.getIntExtra("progress", 0);
				View view = rootView.findViewById(viewId);
				// The runtime class name is compared exactly, ignoring case, so only
				// VerticalSeekBar itself takes setProgressAndThumb; any other view is treated as a
				// SeekBar.
				if(view.getClass().getName().equalsIgnoreCase("com.weltalor.ui.VerticalSeekBar")){
					VerticalSeekBar slider = (VerticalSeekBar)view;
					slider.setProgressAndThumb(tmpValue);
				}
				else{
					SeekBar slider = (SeekBar)view;
					slider.setProgress(tmpValue);
				}
			}
			break;
		}
	}
}
