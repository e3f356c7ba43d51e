/*
 * Steps the page's track down by one on click. It hides the action bar first and rebinds the
 * page's controls through refreshViews.
 */
package com.weltalor.pages;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

class ChannelDownListener implements View.OnClickListener {
    final TrackPageFragment page;

    ChannelDownListener(TrackPageFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        ((AppCompatActivity)page.getActivity()).getSupportActionBar().hide();
        // At track 1 the click only hides the action bar.
        if (page.trackNumber > 1) {
            page.trackNumber--;
            page.refreshViews();
        }
    }
}
