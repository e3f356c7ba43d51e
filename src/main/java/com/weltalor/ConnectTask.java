/*
 * Opens the UDP connection in the background: params[0] is the host address and params[1] the port
 * as a decimal string, both handed to UdpClient before openConnection. Failures are only logged,
 * and onPostExecute forwards to an empty onResult hook.
 */
package com.weltalor;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

/**
 * Task that opens the connection to the host
 * 
 */
public class ConnectTask extends AsyncTask<String, Void, Void> {

    protected Void connectInBackground(String... params) {
			try {
				String address = params[0];
				// A port that is not a decimal number makes parseInt throw NumberFormatException,
				// which neither catch clause handles.
				int port = Integer.parseInt(params[1]);
				UdpClient.setHost(address);
				UdpClient.setPort(port);
				UdpClient.openConnection();
			} catch (IOException e) {		
				Log.e(MidiConnection.logTag, "Failed to open connection");
			} catch (NullPointerException npe) {
				Log.e("Async", "Socket was not created");
			}
		return null;
	}

	protected void onResult(Void result) {
	}

	@Override
	protected Void doInBackground(String... args) {
		return connectInBackground(args);
	}

	@Override
	protected void onPostExecute(Void result) {
		onResult(result);
	}
}
