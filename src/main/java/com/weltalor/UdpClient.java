/*
 * Holds one static DatagramSocket, created on demand by getSocket, for both sending and receiving,
 * so replies reach the same port the heartbeats leave from. setHost and setPort must be called
 * before anything is sent. openConnection opens the socket and sends a first heartbeat. listen
 * blocks while it receives and stamps lastReceiveTime, and startHeartbeat's timer sends a
 * heartbeat every second and checks that stamp. The state is shared across threads, which is why
 * most fields are volatile.
 */
package com.weltalor;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Timer;

/**
 * UDP link to the desktop program. One socket sends the messages and heartbeats and receives the
 * program's answers. Every method that touches the network is called off the main thread.
 */
public class UdpClient {
	/**
	 * Address of this device
	 */
	public static String ownAddress;
	/**
	 * True while listen is receiving
	 */
	public static volatile boolean listening;
	/**
	 * True while the desktop program answers
	 */
	public static volatile boolean serverAlive;
	/**
	 * True once openConnection has run
	 */
	public static volatile boolean socketOpen;
	/**
	 * True once the heartbeat timer runs
	 */
	public static boolean heartbeatActive;
	/**
	 * Text of a heartbeat, which the desktop program answers
	 */
	static final String heartbeat = "heartbeat";
	/**
	 * Time of the last datagram received
	 */
	static volatile long lastReceiveTime;
	private static volatile String host;
	private static volatile int port;
	private static DatagramSocket socket;

	public static void setHost(String address) {
		host = address;
	}

	public static void setPort(int number) {
		port = number;
	}

	/**
	 * Gets the shared socket; the first caller opens it
	 */
	private static synchronized DatagramSocket getSocket() throws IOException {
		// Creates a new socket when none exists or the last one was closed; it is synchronized so
		// two threads can't each create one.
		if (socket == null || socket.isClosed()) {
			socket = new DatagramSocket();
		}
		return socket;
	}

	/**
	 * Opens the socket and sends one heartbeat to the desktop program
	 */
	public static void openConnection() throws IOException {
		getSocket();
		socketOpen = true;
		sendMessage(heartbeat);
	}

	/**
	 * Receives on the shared socket until it closes. Each datagram marks the desktop program alive.
	 */
	public static void listen() throws IOException {
		// The check and set are synchronized so that only one receive loop runs; a second caller
		// returns at once.
		synchronized (UdpClient.class) {
			if (listening) {
				return;
			}
			listening = true;
		}
		try {
			DatagramSocket receiver = getSocket();
			byte[] buffer = new byte[1024];
			while (!receiver.isClosed()) {
				// Blocks until a datagram arrives. Only its arrival counts, not its content, and
				// closing the socket during the wait ends the loop with an exception.
				receiver.receive(new DatagramPacket(buffer, buffer.length));
				lastReceiveTime = System.currentTimeMillis();
				serverAlive = true;
			}
		} finally {
			// Cleared however the loop ends, so a later listen can start again.
			listening = false;
		}
	}

	/**
	 * Sends a heartbeat every second on a background timer
	 */
	public static void startHeartbeat() {
		// A daemon timer, so it doesn't keep the process alive. It runs first at once, and each
		// call starts a further timer.
		new Timer("heartbeat", true).schedule(new HeartbeatTask(), 0, 1000);
	}

	public static void sendMessage(String message) {
		send(message.getBytes());
	}

	/**
	 * Sends one byte a character
	 */
	public static void sendChars(Character[] message) {
		byte[] data = new byte[message.length];
		for (int i = 0; i < message.length; i++) {
			// The cast keeps only the low 8 bits of each char.
			data[i] = (byte) message[i].charValue();
		}
		send(data);
	}

	private static void send(byte[] data) {
		try {
			// The host is resolved on every send; a failed lookup or send is logged and the
			// message dropped.
			getSocket().send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
		} catch (IOException e) {
			Log.e(MidiConnection.logTag, "Failed to send: " + e.getMessage());
		}
	}
}
