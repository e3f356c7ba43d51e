/*
 * Steps the page's track up by one on click. It hides the action bar first and rebinds the page's
 * controls through refreshViews.
 */
package com.weltalor.pages;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

class ChannelUpListener implements View.OnClickListener {
    final TrackPageFragment page;

    ChannelUpListener(TrackPageFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        ((AppCompatActivity)page.getActivity()).getSupportActionBar().hide();
        // 24 is the last track, matching the 24 eight-entry blocks of the page's value table.
        if (page.trackNumber < 24) {
            page.trackNumber++;
            page.refreshViews();
        }
    }
}
