/*
 * Background task that sends only the first string to UdpClient.sendMessage off the UI thread;
 * onPostExecute calls an empty onResult hook.
 */
package com.weltalor;

import android.os.AsyncTask;

public class SendTask extends AsyncTask<String, Void, Void> {
	
    protected Void sendInBackground(String... params) {
    	UdpClient.sendMessage(params[0]);
		return null;
	}

	protected void onResult(Void result) {
	}

	@Override
	protected Void doInBackground(String... args) {
		return sendInBackground(args);
	}

	@Override
	protected void onPostExecute(Void result) {
		onResult(result);
	}
	
	
}
