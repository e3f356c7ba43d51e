/*
 * Shows twelve note pads with octave controls and sends a message through
 * MidiConnection.sendUpdate on each press and release. onCreateView inflates the layout, starts at
 * octave 3, allocates the per-pad arrays and registers PadsLayoutListener. onActivityCreated then
 * restores the octave and wires the pads, octave buttons, pressure checkbox and octave label. The
 * package's listener classes act on the page's shared fields directly: touch listeners call
 * pressPad, releasePad or the pointer-tracking methods, the octave listeners change octave and
 * octaveView, and a double tap on the label opens the octave dialog, whose answer returns through
 * onActivityResult.
 */
package com.weltalor.pages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weltalor.DoubleTapListener;
import com.weltalor.MidiConnection;
import com.weltalor.NumberPickerDialogFragment;
import com.weltalor.ui.AutoResizeTextView;
import com.midimixerfree.R;

@SuppressLint({ "ShowToast", "ClickableViewAccessibility" })
public class PadsPageFragment extends Fragment {
	protected View rootView;
	public AutoResizeTextView octaveView;
	// Internal octave, 3 by default, which the buttons keep between 0 and 10; the label shows
	// octave minus 2.
	int octave;
	CheckBox pressureSensCheck;

	LinearLayout padsLayout;
	Toast toast;
	// Octave each pad was last sent in, so its release uses the same note even if the octave
	// changed meanwhile. Pad 0 pressed at octave 3 sends 36, and after a change to octave 4 its
	// release still sends 36.
	private int[] padOctaves;
	// Pad held by each pointer, indexed by pointer id and filled only on the multi-touch path.
	Button[] pressedPads;

	@SuppressLint("ClickableViewAccessibility")
	private OnTouchListener createMultiTouchListener() {
		return new PadMultiTouchListener(this);
	}

	private OnTouchListener createPadListener(final int index) {
		return new PadKeyTouchListener(this, index);
	}

	// Hit-tests a window point first against the increase and decrease buttons, tagging them + or
	// -, then against button1 to button12. A miss returns a new Button tagged notValid, so the
	// result is never null.
	Button findPadAt(float x, float y) {
		Button retval = new Button(getActivity());
		retval.setTag("notValid");
		Button button;
		button = (Button) rootView.findViewById(R.id.increase);
		Button decreaseButton = (Button) rootView.findViewById(R.id.decrease);

		// octave buttons are tagged so the caller can tell them from pads
		if (isTouchInside(button, x, y))
			button.setTag("+");
		else if (isTouchInside(decreaseButton, x, y)) {
			decreaseButton.setTag("-");
			button = decreaseButton;
		} else {
			for (int i = 1; i < 13; i++) {
				button = (Button) rootView.findViewById(this.getResources()
						.getIdentifier("button" + i, "id",
								getActivity().getPackageName()));
				if (isTouchInside(button, x, y)) {
					return button;
				}

			}
			return retval;
		}

		return button;
	}

	private void initPads() {

		for (int i = 0; i < 12; i++) {
			Button tmpButton = (Button) rootView.findViewById(getResources()
					.getIdentifier("button" + (i + 1), "id",
							getActivity().getPackageName()));
			tmpButton.setTag(i);
			// Before Honeycomb every pad gets the multi-touch listener, which hit-tests each
			// finger itself; later versions give each pad its own listener. The tag i set above is
			// read back as the pad index.
			if (MidiConnection.sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
				tmpButton.setOnTouchListener(createMultiTouchListener());
			} else {
				tmpButton.setOnTouchListener(createPadListener(i));
			}
		}
	}

	void releasePad(View v, int controlIndex) {
		v.setPressed(false);
		// Skipped when the stored note would be 128 or more, matching the check in pressPad.
		if (padOctaves[controlIndex] * 12 + controlIndex < 128)
			MidiConnection.sendUpdate(getActivity(), 0x80, 0, padOctaves[controlIndex]
					* 12 + controlIndex, 0);
	}

	void pressPad(View v, MotionEvent event, int controlIndex) {

		v.setPressed(true);
		// The note number is octave * 12 + pad index and is sent only below 128: octave 10 with
		// pad 8 gives 128, so nothing is sent.
		if (octave * 12 + controlIndex < 128) {
			((AppCompatActivity) getActivity()).getSupportActionBar().hide();
			float velocity;
			// With pressure on, the pressure is scaled by 100, shifted down by 40, clamped to
			// 1..40 and mapped onto 127. Pressure 0.7 gives 30 and then 95; 0.3 clamps to 1,
			// giving 3; 0.9 clamps to 40, giving 127.
			if (pressureSensCheck.isChecked()) {
				velocity = 100 * event.getPressure(event.getActionIndex());
				velocity -= 40;
				if (velocity < 1)
					velocity = 1;
				if (velocity > 40)
					velocity = 40;
				velocity = velocity / 40f * 127f;
			} else
				velocity = 100;
			padOctaves[controlIndex] = octave;
			MidiConnection.sendUpdate(getActivity(), 0x90, 0, octave * 12
					+ controlIndex, (int) velocity);
		}
	}

	// v's tag must be the Integer pad index set in initPads; octave buttons carry String tags, and
	// the caller filters them out.
	void pressPadButton(Button v, MotionEvent event, int id) {
		pressedPads[id] = v;
		pressPad(v, event, (Integer) v.getTag());
	}

	private boolean isTouchInside(Button button, float x, float y) {
		int[] location = new int[2];

		// Get the x, y location and store it in the location[] array
		// location[0] = x, location[1] = y.
		button.getLocationInWindow(location);

		int buttonX = location[0];
		int buttonY = location[1];
		int buttonHeight = button.getHeight();
		int buttonWidth = button.getWidth();
		int buttonBottom = buttonY + buttonHeight;
		int buttonRight = buttonX + buttonWidth;

		// Edges are excluded: a button at (100, 200) sized 50 by 40 holds (120, 220) but not (100,
		// 220).
		if (x > buttonX && x < (buttonRight) && y > buttonY
				&& y < (buttonBottom))
			return true;
		else
			return false;
	}

	void releaseTrackedPad(int pointerId) {
		Button pad = pressedPads[pointerId];
		// pad is null when that pointer never pressed a pad.
		if (pad != null)
			releasePad(pad, (Integer) pad.getTag());
	}

	void showOctaveDialog(int index) {
		NumberPickerDialogFragment pickerDialog = NumberPickerDialogFragment
				.newInstance(index, octave - 2, -2, 8, "Choose value");
		pickerDialog.setTargetFragment(this, 14);

		pickerDialog.show(this.getFragmentManager(), "Alert Dialog Fragment");
	}

	public OnTouchListener createTouchListener(final GestureDetectorCompat detector,
			final int controlIndex) {
		return new OctaveTouchListener(this, detector, controlIndex);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		octave = 3;
		rootView = inflater.inflate(R.layout.pads_page, container, false);

		padOctaves = new int[12];

	    pressedPads = new Button[12];
		
		octaveView = (AutoResizeTextView) rootView.findViewById(R.id.octave);

		octaveView.setTypeface(MidiConnection.typeface, Typeface.BOLD);

		padsLayout = (LinearLayout) rootView.findViewById(R.id.padsPage);
		padsLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new PadsLayoutListener(this));
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 14:
			if (resultCode == Activity.RESULT_OK) {
				int tmpOctave;
				tmpOctave = data.getIntExtra("progress", 0);
				Log.d("PadsPage", tmpOctave + "");
				// The dialog returns the shown octave, so 2 is added back: a value of 1 becomes
				// octave 3.
				octave = tmpOctave + 2;
				octaveView.setText(tmpOctave + "");
			}
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the octave saved by onSaveInstanceState, overriding the 3 set in
			// onCreateView.
			this.octave = savedInstanceState.getInt("octave");
			octaveView.setText(octave - 2 + "");
		}
		initPads();
		Button octaveUp, octaveDown;
		octaveUp = (Button) rootView.findViewById(R.id.increase);
		octaveDown = (Button) rootView.findViewById(R.id.decrease);
		pressureSensCheck = (CheckBox) rootView.findViewById(R.id.pressuresens);
		// One toast is created here and reused by PressureSensCheckListener.
		toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		pressureSensCheck.setOnCheckedChangeListener(new PressureSensCheckListener(this));
		octaveUp.setOnClickListener(new OctaveUpListener(this));
		octaveDown.setOnClickListener(new OctaveDownListener(this));
		
		GestureDetectorCompat detector = new GestureDetectorCompat(getActivity(),
				new DoubleTapListener());
		octaveView.setOnTouchListener(createTouchListener(detector,
				1));

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("octave", this.octave);

	}

}
