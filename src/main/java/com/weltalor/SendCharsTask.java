/*
 * Background task that passes its characters to UdpClient.sendChars off the UI thread;
 * onPostExecute calls an empty onResult hook.
 */
package com.weltalor;

import android.os.AsyncTask;

public class SendCharsTask extends AsyncTask<Character, Void, Void> {
	
    protected Void sendInBackground(Character... params) {
    	UdpClient.sendChars(params);
		return null;
	}

	protected void onResult(Void result) {
	}

	@Override
	protected Void doInBackground(Character... args) {
		return sendInBackground(args);
	}

	@Override
	protected void onPostExecute(Void result) {
		onResult(result);
	}
}
