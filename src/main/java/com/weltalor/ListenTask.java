/*
 * Runs UdpClient.listen on an AsyncTask worker thread, so its blocking receive loop stays off the
 * main thread. An IOException ends the task with a log entry, and onPostExecute then passes the
 * null result to the empty onResult hook.
 */
package com.weltalor;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

/**
 * Task that runs the client's listener
 * 
 */
public class ListenTask extends AsyncTask<String, Void, Void> {
	
    protected Void listenInBackground(String... params) {
    	try {
			UdpClient.listen();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(MidiConnection.logTag, "Closed listener unexpectedly");
		}
		return null;
	}

	protected void onResult(Void result) {
	}

	@Override
	protected Void doInBackground(String... args) {
		return listenInBackground(args);
	}

	@Override
	protected void onPostExecute(Void result) {
		onResult(result);
	}
}
