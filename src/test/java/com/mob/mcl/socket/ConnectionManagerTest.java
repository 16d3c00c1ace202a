/*
 * Tests ConnectionManager against a real loopback socket served by a helper thread. Each frame is
 * an 8-byte id, a 4-byte length and that many payload bytes, the big-endian layout DataInputStream
 * and DataOutputStream use. The helper answers every frame with its id and the reversed payload,
 * so the test can check that each reply returns with the id the manager gave its request.
 */
package com.mob.mcl.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ConnectionManagerTest {

    /** Connects, numbers two requests 1 and 2, gets each its own reply, and disconnects. */
    @Test
    public void sendsNumberedRequestsAndGetsTheirReplies() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The accept timeout ends the helper thread if the client never connects.
            server.setSoTimeout(5000);
            Thread echo = new Thread(() -> reverseEcho(server));
            echo.start();
            ConnectionManager manager = new ConnectionManager(null);
            manager.connect(new InetSocketAddress("127.0.0.1", server.getLocalPort()), true, true, 2000);
            assertTrue(manager.isConnected());
            // These Requests carry no id (0), so the manager numbers them 1 and 2 in sending
            // order; "abc" must come back as "cba".
            Response first = manager.send(new Request("abc".getBytes(StandardCharsets.UTF_8)));
            Response second = manager.send(new Request("hello".getBytes(StandardCharsets.UTF_8)));
            assertEquals(1L, first.id);
            assertEquals("cba", new String(first.payload, StandardCharsets.UTF_8));
            assertEquals(2L, second.id);
            assertEquals("olleh", new String(second.payload, StandardCharsets.UTF_8));
            manager.disconnect();
            assertFalse(manager.isConnected());
            // Closing the connection makes readLong fail on the helper thread, which ends its
            // loop; the join is capped at five seconds.
            echo.join(5000);
        }
    }

    /** Answers each frame with the same id and the payload reversed until the client closes. */
    private static void reverseEcho(ServerSocket server) {
        try (Socket s = server.accept()) {
            s.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                long id = in.readLong();
                // The length read just before sizes the buffer, and readFully waits until all of
                // it has arrived.
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                byte[] reply = new byte[payload.length];
                // Copies back to front: "hello" becomes "olleh".
                for (int i = 0; i < payload.length; i++) {
                    reply[i] = payload[payload.length - 1 - i];
                }
                out.writeLong(id);
                out.writeInt(reply.length);
                out.write(reply);
                // The reply is flushed before the next read so the client receives it without
                // waiting for more frames.
                out.flush();
            }
        } catch (IOException e) {
            // end of stream, timeout or closed server: stop
        }
    }
}
