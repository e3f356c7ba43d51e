/*
 * Stand-in for the desktop program that turns the app's messages into MIDI, which can't be had
 * here. It listens on UDP, answers each heartbeat to its sender, and prints one line for each
 * control message, text ("status,channel,data1,data2,sequence,...") or three raw bytes (compact
 * mode): its MIDI bytes and what they mean. It sends no MIDI anywhere.
 * Start: java stubs/DesktopMidi.java [PORT]   (default port 1003)
 */
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;

public class DesktopMidi {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 1003;
		try (DatagramSocket socket = new DatagramSocket(port)) {
			System.out.println("Listening on UDP port " + port);
			byte[] buffer = new byte[2048];
			while (true) {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				String text = new String(buffer, 0, packet.getLength(), StandardCharsets.ISO_8859_1);
				if (text.equals("heartbeat")) {
					socket.send(new DatagramPacket(buffer, packet.getLength(), packet.getSocketAddress()));
				} else {
					System.out.println(describe(midi(buffer, packet.getLength(), text)));
				}
			}
		}
	}

	/** The MIDI bytes: three raw bytes as they are, or status plus channel, data1 and data2 of the text */
	static int[] midi(byte[] data, int length, String text) {
		if (length == 3) {
			return new int[] { data[0] & 0xff, data[1] & 0xff, data[2] & 0xff };
		}
		String[] fields = text.split(",");
		return new int[] { Integer.parseInt(fields[0]) + Integer.parseInt(fields[1]),
				Integer.parseInt(fields[2]), Integer.parseInt(fields[3]) };
	}

	static String describe(int[] midi) {
		int kind = midi[0] & 0xf0;
		String meaning = kind == 0xb0 ? "control change, controller " + midi[1] + ", value " + midi[2]
				: kind == 0x90 && midi[2] > 0 ? "note on, note " + midi[1] + ", velocity " + midi[2]
				: kind == 0x90 || kind == 0x80 ? "note off, note " + midi[1]
				: "unknown message";
		return String.format("%02X %02X %02X  %s, channel %d", midi[0], midi[1], midi[2], meaning, (midi[0] & 0x0f) + 1);
	}
}
