/*
 * Runs on the heartbeat timer's thread about once a second. The serverAlive check reports the loss
 * only once per silence, since only a received datagram sets it true again. The loss is shown
 * through runOnUiThread because views can't be touched from a timer thread.
 */
package com.weltalor;

import java.util.TimerTask;

/**
 * Sends a heartbeat, and reports the connection lost once the desktop program has been silent
 * for 5 seconds
 */
class HeartbeatTask extends TimerTask {

	@Override
	public void run() {
		if (UdpClient.serverAlive && System.currentTimeMillis() - UdpClient.lastReceiveTime > 5000) {
			UdpClient.serverAlive = false;
			MidiConnection.connectedNotified = false;
			MidiConnection.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MidiConnection.showConnectionLost();
				}
			});
		}
		UdpClient.sendMessage(UdpClient.heartbeat);
	}
}
