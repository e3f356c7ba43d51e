/*
 * Builds one mixer page whose track number, 1 to 24, selects which eight controller-and-channel
 * pairs its volume bar, four jog knobs and three toggle buttons use. onCreateView inflates the
 * layout, restores the track and wires the transport and master controls once. It then fills the
 * static value table and calls refreshViews, which resets the table cursor and rebinds the
 * per-track controls in a fixed order. The channel buttons, the picker and onActivityResult only
 * change trackNumber and call refreshViews. The listener classes read trackNumber and rootView
 * directly.
 */
package com.weltalor.pages;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.weltalor.DoubleTapListener;
import com.weltalor.MidiConnection;
import com.weltalor.NumberPickerDialogFragment;
import com.weltalor.ui.CircularSeekBarImageView;
import com.weltalor.ui.CircularSeekBarListener;
import com.weltalor.ui.ToggleImageButton;
import com.weltalor.ui.VerticalSeekBar;
import com.midimixerfree.R;
import com.ssomai.android.scalablelayout.ScalableLayout;

public class TrackPageFragment extends Fragment {
    /**
     * Rebuilt on each refreshViews call with the jog knobs found in the layout.
     */
    private CircularSeekBarImageView[] jogViews;
    /**
     * Pairs given to the play and record buttons by setupToggleButton, holding the controller at
     * index 0 and the channel at index 1.
     */
    private int[] playValues = new int[2];
    private int[] recordValues = new int[2];
    private ScalableLayout pageLayout;
    /**
     * Current track, kept between 1 and 24 by the channel buttons and picker. It picks the block
     * of valueTable that nextValuePair reads and is shown in channelDisplay.
     */
    int trackNumber = 1;
    /**
     * Inflated page layout, set first in onCreateView; the page and its listeners find every view
     * through it.
     */
    ViewGroup rootView;
    /**
     * Shared by every instance: 24 tracks times 8 entries, each a {controller, channel} pair,
     * refilled on each onCreateView.
     */
    private static final int[][] valueTable = new int[192][2];
    /**
     * Position within the current track's block; refreshViews sets it to 0 and each nextValuePair
     * call moves it on by one.
     */
    private static int tableCursor = 0;

    private View.OnClickListener createChannelDownListener() {
        return new ChannelDownListener(this);
    }

    // Each track owns eight consecutive entries of the shared value table.
    private int[] nextValuePair() {
        // On track 3, refreshViews hands out offsets 16 for volume, 17 to 20 for the jogs and 21
        // to 23 for the toggles. Track 24 ends on 191, the last index, and more than eight calls
        // between resets would run into the next track's block.
        int tableOffset = (trackNumber - 1) * 8 + tableCursor++;
        return valueTable[tableOffset];
    }

    private void initJogViews() {
        jogViews = new CircularSeekBarImageView[8];
        MidiConnection.unusedTime = 5001L;
        for (int i=0; i<4; i++) {
            final TextView jogDisplay = (TextView)rootView.findViewById(getResources().getIdentifier("display"+(i+1), "id", getActivity().getPackageName()));
            jogDisplay.setTypeface(MidiConnection.typeface, Typeface.BOLD);
            jogDisplay.setClickable(true);
            jogViews[i] = (CircularSeekBarImageView)rootView.findViewById(getResources().getIdentifier("jogView"+(i+1), "id", getActivity().getPackageName()));
            // The i-th jog takes cursor slot i+1, because initVolumeDisplay has already used slot
            // 0.
            final int[] values = nextValuePair();
            int controlId = values[0];
            int channel = values[1];
            // A gesture on the display opens the picker for the knob's id, not the text view's.
            jogDisplay.setOnTouchListener(createTapTouchListener(new GestureDetectorCompat(getActivity(),
                    new DoubleTapListener()), jogViews[i].getId()));
            jogViews[i].setOnSeekBarChangeListener(createKnobListener(jogDisplay, controlId, channel));
        }
    }

    private void initTransportControls() {
        ToggleImageButton play = (ToggleImageButton)rootView.findViewById(R.id.play);
        ToggleImageButton record = (ToggleImageButton)rootView.findViewById(R.id.record);
        setupToggleButton(play);
        setupToggleButton(record);
        ImageButton rwd = (ImageButton)rootView.findViewById(R.id.rwd);
        ImageButton fwd = (ImageButton)rootView.findViewById(R.id.fwd);
        ImageButton stop = (ImageButton)rootView.findViewById(R.id.stop);
        setupMomentaryButton(rwd);
        setupMomentaryButton(fwd);
        setupMomentaryButton(stop);
        CircularSeekBarImageView masterPanKnob = (CircularSeekBarImageView)rootView.findViewById(R.id.masterPanKnob);
        TextView masterPanDisplay = (TextView)rootView.findViewById(R.id.masterPanDisplay);
        masterPanDisplay.setOnTouchListener(createTapTouchListener(new GestureDetectorCompat(getActivity(),
                new DoubleTapListener()), masterPanKnob.getId()));
        masterPanDisplay.setClickable(true);
        masterPanDisplay.setTypeface(MidiConnection.typeface, Typeface.BOLD);
        // Master pan and master volume take pairs straight from MidiConnection rather than the
        // table, so they stay the same when the track changes.
        masterPanKnob.setOnSeekBarChangeListener(createKnobListener(masterPanDisplay, MidiConnection.nextId(), MidiConnection.getWrapCount()));
        bindSeekBarPair("masterVolumeDisplay", "masterVolumeSeekBar", MidiConnection.nextId(), MidiConnection.getWrapCount());
    }

    private void initVolumeDisplay() {
        // Must run first in refreshViews so the volume bar takes slot 0 of the track's block.
        int[] values = nextValuePair();
        int controlId = values[0];
        int channel = values[1];
        bindSeekBarPair("volumeDisplay", "volumeSeekBar", controlId, channel);
    }

    private void initToggleButtons() {
        // The three toggles take slots 5 to 7, after the volume bar and the four jogs.
        for (int i=0; i<3; i++) {
            ToggleButton toggleButton = (ToggleButton)rootView.findViewById(getResources().getIdentifier("toggleButton"+(i+1), "id", getActivity().getPackageName()));
            int[] values = nextValuePair();
            int controlId = values[0];
            int channel = values[1];
            toggleButton.setOnCheckedChangeListener(new MidiCheckedListener(this, channel, controlId));
        }
    }

    private void initValueTable() {
        // Transport and master controls ask MidiConnection for their pairs before the table does,
        // so moving this call changes which pairs they and the table entries get.
        initTransportControls();
        // 24*8 matches the table size and the track range 1 to 24. The static table is rebuilt
        // each time a view is created.
        for (int i=0; i<24*8; i++) {
            int[] values = {MidiConnection.nextId(), MidiConnection.getWrapCount()};
            valueTable[i] = values;
        }
        // Binds the per-track controls only after every table entry has been filled.
        refreshViews();
    }

    final void refreshViews() {
        // Without this reset, a second refresh would read past the current track's block.
        tableCursor = 0;
        // Each refresh creates new listeners, so their stored previous values restart at 0.
        initVolumeDisplay();
        initJogViews();
        initToggleButtons();
        updateChannelDisplay();
    }

    private void updateChannelDisplay() {
        final TextView trackDisplay = (TextView)rootView.findViewById(R.id.channelDisplay);
        // This text is also what onSaveInstanceState saves and readProgress parses, so it must
        // hold only the number.
        trackDisplay.setText(""+trackNumber);
    }

    private int readProgress(View view) {
        // Matches the exact class name, ignoring case, so subclasses fall through. The channel
        // display yields its parsed track number and any other view yields 0, and the result
        // becomes the picker's start value.
        return view.getClass().getName().equalsIgnoreCase("com.weltalor.ui.CircularSeekBarImageView")?
                ((CircularSeekBarImageView)view).getProgress():
                view.getClass().getName().equalsIgnoreCase("com.weltalor.ui.VerticalSeekBar")?
                        ((VerticalSeekBar)view).getProgress():
                        view.getClass().getName().equalsIgnoreCase("android.widget.SeekBar")?
                                ((SeekBar)view).getProgress():
                                view.getId()==R.id.channelDisplay?Integer.parseInt(((TextView)view).getText().toString()):0;
    }

    private View.OnClickListener createChannelUpListener() {
        return new ChannelUpListener(this);
    }

    private SeekBar.OnSeekBarChangeListener createProgressListener(String valueView, int controlId, int channelId) {
        return new MidiProgressListener(this, valueView, channelId, controlId);
    }

    private CircularSeekBarListener createKnobListener(TextView textView, int controlId, int channelId) {
        return new KnobValueListener(this, textView, channelId, controlId);
    }

    void showValueDialog(int viewId, int min, int max) {
        // Seeds the picker with the view's current value, read through readProgress.
        NumberPickerDialogFragment pickerDialog = NumberPickerDialogFragment.newInstance(viewId,
                readProgress(rootView.findViewById(viewId)), min, max, "Choose value");
        // The request code 12 must match the case in onActivityResult, and setting this fragment
        // as the target sends the picker's result back here.
        pickerDialog.setTargetFragment(this, 12);
        pickerDialog.show(getFragmentManager(), "Alert Dialog Fragment");
    }

    private void setupMomentaryButton(final ImageButton button) {
        // Each momentary button gets its own pair at setup time, taken outside valueTable.
        final int id = MidiConnection.nextId();
        final int channel = MidiConnection.getWrapCount();
        button.setOnTouchListener(new TransportTouchListener(this, channel, id));
    }

    private void setupToggleButton(final ToggleImageButton button) {
        final int id = MidiConnection.nextId();
        final int channel = MidiConnection.getWrapCount();
        // The pair is stored and the touch listener set; both buttons then also get a
        // MidiToggleListener on the same pair.
        if(button.getId()==R.id.record) {
            recordValues[0] = id;
            recordValues[1] = channel;
            setupRecordButton(button);
        }
        if(button.getId()==R.id.play) {
            playValues[0] = id;
            playValues[1] = channel;
            setupPlayButton(button);
        }
        button.setOnCheckedChangeListener(new MidiToggleListener(this, channel, id));
    }

    private void bindSeekBarPair(String displayName, String seekBarName, int controlId, int channelId) {
        TextView valueDisplay = (TextView)rootView.findViewById(getResources().getIdentifier(displayName, "id", getActivity().getPackageName()));
        valueDisplay.setTypeface(MidiConnection.typeface, Typeface.BOLD);
        valueDisplay.setClickable(true);
        int id;
        // The master volume always uses a vertical seek bar; the others depend on the layout mode.
        if(MidiConnection.layoutMode != 0 && MidiConnection.layoutMode != 2 && !seekBarName.equals("masterVolumeSeekBar")) {
            SeekBar seekBar = (SeekBar)rootView.findViewById(getResources().getIdentifier(seekBarName, "id", getActivity().getPackageName()));
            seekBar.setOnSeekBarChangeListener(createProgressListener(displayName, controlId, channelId));
            id = seekBar.getId();
        }
        else {
            VerticalSeekBar seekBar = (VerticalSeekBar)rootView.findViewById(getResources().getIdentifier(seekBarName, "id", getActivity().getPackageName()));
            seekBar.setOnSeekBarChangeListener(createProgressListener(displayName, controlId, channelId));
            id = seekBar.getId();
        }
        // The display's gesture targets the seek bar's id, so the picker reads and sets the bar
        // rather than the text.
        valueDisplay.setOnTouchListener(createTapTouchListener(new GestureDetectorCompat(getActivity(),
                new DoubleTapListener()), id));
    }

    private void setupPlayButton(ToggleImageButton playButton) {
        playButton.setOnTouchListener(new PlayTouchListener(this));
    }

    private void setupRecordButton(ToggleImageButton recordButton) {
        recordButton.setOnTouchListener(new RecordTouchListener(this));
    }

    public View.OnTouchListener createDragTouchListener(GestureDetectorCompat gestureDetector, int viewId) {
        return new GestureTouchListener(this, gestureDetector, viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.track_page_scalable, container, false);

        // Bundle.getInt returns 0 for a missing key, so a 0 keeps the default track 1.
        if (savedInstanceState != null) {
            int saveTrack = savedInstanceState.getInt("channel");
            if (saveTrack != 0)
                trackNumber = saveTrack;
        }
        // Needs rootView and the restored trackNumber, so it must come after both steps above.
        initValueTable();
        pageLayout = (ScalableLayout)rootView.findViewById(R.id.trackPage);
        ImageButton channelUpButton = (ImageButton)rootView.findViewById(R.id.channelUp);
        ImageButton channelDownButton = (ImageButton)rootView.findViewById(R.id.channelDown);
        channelUpButton.setOnClickListener(createChannelUpListener());
        channelDownButton.setOnClickListener(createChannelDownListener());
        TextView channelDisplay = (TextView)rootView.findViewById(R.id.channelDisplay);
        // Unlike the other displays, this one uses GestureTouchListener, which limits the picker
        // to 1 to 24.
        channelDisplay.setOnTouchListener(createDragTouchListener(new GestureDetectorCompat(getActivity(),
                new DoubleTapListener()), channelDisplay.getId()));
        channelDisplay.setTypeface(MidiConnection.typeface, Typeface.BOLD);
        channelDisplay.setClickable(true);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        switch(requestCode) {
            case 12:
                if(resultCode == android.app.Activity.RESULT_OK) {

                    // The view id and value come back as the resId and progress extras, and the
                    // null check below skips any id not found in this page.
                    int viewId = intent.getIntExtra("resId", 0);
                    int value = intent.getIntExtra("progress", 0);
                    View view = rootView.findViewById(viewId);
                    if(view != null) {
                        if (view.getClass().getName().equalsIgnoreCase("com.weltalor.ui.CircularSeekBarImageView")) {
                            ((CircularSeekBarImageView) view).setProgress(value);
                        } else if (view.getClass().getName().equalsIgnoreCase("com.weltalor.ui.VerticalSeekBar")) {
                            ((VerticalSeekBar) view).setProgressAndThumb(value);
                        }
                        else if (view.getClass().getName().equalsIgnoreCase("android.widget.SeekBar")) {
                            ((SeekBar)view).setProgress(value);
                        }
                        else if(viewId == R.id.channelDisplay) {
                            // Switching track rebinds every per-track control to the new block of
                            // the table.
                            trackNumber = value;
                            refreshViews();
                        }
                    }
                }
                break;
        }
    }

    public View.OnTouchListener createTapTouchListener(GestureDetectorCompat gestureDetector, int viewId) {
        return new PageTouchListener(this, gestureDetector, viewId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Reads the track back from the display text, which updateChannelDisplay keeps in step
        // with trackNumber.
        outState.putInt("channel", Integer.parseInt(((TextView)rootView.findViewById(R.id.channelDisplay)).getText().toString()));
        super.onSaveInstanceState(outState);
    }

}
