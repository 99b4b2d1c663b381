/*
 * Stand-in for the HL7 receiver (the RIS/order interface) that OrderMessage of 002_renvorio sends
 * its ORM^O01 messages to. It listens on this machine only (MLLP over TCP on 127.0.0.1,
 * ephemeral port), keeps the messages it received in memory and answers each with an ACK built
 * from it: MSA|AA|<MSH-10> for an ORM^O01 order, MSA|AR|<MSH-10> for any other message type.
 */
package com.renvorio.stubs.servers;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dcm4che3.hl7.HL7Message;

public class HL7ReceiverStandIn implements AutoCloseable {

    private static final int START_BLOCK = 0x0B;
    private static final int END_BLOCK = 0x1C;
    private static final int CARRIAGE_RETURN = 0x0D;

    private final ServerSocket serverSocket;
    private final List<String> messages = new ArrayList<>();
    private int nextControlId = 1;

    public HL7ReceiverStandIn() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "HL7 receiver stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String getHost() {
        return serverSocket.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /**
     * @return the messages received so far, segments separated by carriage returns
     */
    public synchronized List<String> getMessages() {
        return new ArrayList<>(messages);
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                InputStream in = new BufferedInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                byte[] frame;
                // One connection may carry several messages, each answered in turn.
                while ((frame = readFrame(in)) != null) {
                    out.write(START_BLOCK);
                    out.write(acknowledge(new String(frame, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
                    out.write(END_BLOCK);
                    out.write(CARRIAGE_RETURN);
                    out.flush();
                }
            } catch (IOException e) {
                // closed, or the sender went away; wait for the next connection
            }
        }
    }

    private static byte[] readFrame(InputStream in) throws IOException {
        int b;
        while ((b = in.read()) != START_BLOCK) {
            if (b == -1) {
                return null;
            }
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        while ((b = in.read()) != END_BLOCK) {
            if (b == -1) {
                throw new IOException("connection closed within a message");
            }
            frame.write(b);
        }
        if (in.read() != CARRIAGE_RETURN) {
            throw new IOException("end block not followed by <CR>");
        }
        return frame.toByteArray();
    }

    private synchronized String acknowledge(String text) {
        messages.add(text);
        String[] msh;
        try {
            msh = HL7Message.parse(text).getSegment("MSH");
        } catch (IllegalArgumentException e) {
            msh = new String[] { "MSH", "|", "^~\\&" };
        }
        String controlId = field(msh, 10);
        String type = field(msh, 9);
        String[] typeParts = type.split("\\^");
        boolean order = typeParts.length >= 2 && "ORM".equals(typeParts[0]) && "O01".equals(typeParts[1]);

        StringBuilder ack = new StringBuilder();
        ack.append("MSH|^~\\&|").append(field(msh, 5)).append('|').append(field(msh, 6)).append('|')
                .append(field(msh, 3)).append('|').append(field(msh, 4)).append('|')
                .append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())).append("||ACK^")
                .append(typeParts.length >= 2 ? typeParts[1] : "").append('|').append("ACK").append(nextControlId++)
                .append("|P|").append(field(msh, 12)).append('\r');
        ack.append("MSA|").append(order ? "AA" : "AR").append('|').append(controlId);
        if (!order) {
            ack.append("|Unsupported message type ").append(type);
        }
        return ack.append('\r').toString();
    }

    private static String field(String[] segment, int index) {
        return index < segment.length ? segment[index] : "";
    }
}
