package com.renvorio.pacs.data.hl7;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.dcm4che3.hl7.HL7Message;

/**
 * Sends one HL7 v2 message over a new TCP connection using the Minimal Lower Layer Protocol
 * (start block 0x0B, message, end block 0x1C 0x0D) and reads the acknowledgement.
 */
public class MLLPSender {

	private static final int START_BLOCK = 0x0B;
	private static final int END_BLOCK = 0x1C;
	private static final int CARRIAGE_RETURN = 0x0D;

	/**
	 * How long to wait for the acknowledgement.
	 */
	private static final int READ_TIMEOUT_MS = 30000;

	private final String host;
	private final int port;

	public MLLPSender(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Sends the message encoded in the given charset and returns the parsed response.
	 *
	 * @throws IOException if the connection fails or closes before a complete response arrived
	 */
	public HL7Message sendMessage(String msg, String charset) throws IOException {
		try (Socket socket = new Socket(host, port)) {
			// Without a timeout, a peer that never answers would block the read forever. With it,
			// read throws SocketTimeoutException, which is an IOException.
			socket.setSoTimeout(READ_TIMEOUT_MS);

			OutputStream out = socket.getOutputStream();
			out.write(START_BLOCK);
			out.write(msg.getBytes(charset));
			out.write(END_BLOCK);
			out.write(CARRIAGE_RETURN);
			out.flush();

			// Decoded with the same charset the request was encoded with, so both sides of the
			// exchange must use it.
			return HL7Message.parse(new String(readFrame(new BufferedInputStream(socket.getInputStream())), charset));
		}
	}

	private static byte[] readFrame(InputStream in) throws IOException {
		int b;
		// Anything before the start block is skipped
		while ((b = in.read()) != START_BLOCK) {
			if (b == -1) {
				throw new IOException("Connection closed without a response");
			}
		}
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		// Collects every byte after the start block up to the end block. Neither block byte is
		// kept.
		while ((b = in.read()) != END_BLOCK) {
			if (b == -1) {
				throw new IOException("Connection closed within the response");
			}
			frame.write(b);
		}
		// A frame must end with 0x1C 0x0D. Any other byte after the end block, or -1, throws.
		if (in.read() != CARRIAGE_RETURN) {
			throw new IOException("Response not terminated by <CR> after the end block");
		}
		return frame.toByteArray();
	}
}
