// Stand-in for the Mob SDK's SocketConnection: request/response over a connected Socket.
// A frame is, both ways: long id, int payload length, payload bytes (DataOutputStream order).
// Replies are read on a thread of its own; a reply completes the pending send with the same id,
// and any other frame goes to the Listener's onMessage.
package com.mob.mcl.socket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class SocketConnection {

    /** How long send waits for the reply. */
    static final long SEND_TIMEOUT_SECONDS = 30;
    /** Larger frames are treated as a broken stream. */
    static final int MAX_PAYLOAD = 16 * 1024 * 1024;

    volatile SocketAddress address;
    final AtomicBoolean connected = new AtomicBoolean(true);

    private final Socket socket;
    private final Listener listener;
    private final DataInputStream in;
    private final DataOutputStream out;
    private final Map<Long, CompletableFuture<Response>> pending = new ConcurrentHashMap<>();
    private final AtomicBoolean closed = new AtomicBoolean();

    /** Takes a connected socket and starts the reader thread; closes the socket if that fails. */
    public SocketConnection(Socket socket, Listener listener) throws IOException {
        this.socket = socket;
        this.listener = listener;
        try {
            this.in = new DataInputStream(socket.getInputStream());
            this.out = new DataOutputStream(socket.getOutputStream());
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        Thread reader = new Thread(this::readLoop, "SocketConnection-reader");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Writes the request and waits up to 30 s for the frame with the same id. Returns null when
     * the connection is or gets closed, the write fails, the wait times out or is interrupted.
     * Throws IllegalStateException if a send with the same id is still waiting.
     */
    public Response send(Request request) {
        CompletableFuture<Response> future = new CompletableFuture<>();
        if (pending.putIfAbsent(request.id, future) != null) {
            throw new IllegalStateException("A request with id " + request.id + " is pending");
        }
        try {
            if (closed.get()) {
                return null;
            }
            byte[] payload = request.payload != null ? request.payload : new byte[0];
            try {
                synchronized (out) {
                    out.writeLong(request.id);
                    out.writeInt(payload.length);
                    out.write(payload);
                    out.flush();
                }
            } catch (IOException e) {
                close(true);
                return null;
            }
            return future.get(SEND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException | TimeoutException e) {
            return null;
        } finally {
            pending.remove(request.id, future);
        }
    }

    /**
     * Closes the socket, ends waiting sends with null and tells the Listener (onClose(error)).
     * Only the first call does anything.
     */
    public void close(boolean error) {
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        connected.set(false);
        try {
            socket.close();
        } catch (IOException ignored) {
            // Closing anyway.
        }
        for (CompletableFuture<Response> future : pending.values()) {
            future.complete(null);
        }
        if (listener != null) {
            listener.onClose(error);
        }
    }

    private void readLoop() {
        try {
            while (!closed.get()) {
                long id = in.readLong();
                int length = in.readInt();
                if (length < 0 || length > MAX_PAYLOAD) {
                    throw new IOException("Bad frame length " + length);
                }
                byte[] payload = new byte[length];
                in.readFully(payload);
                Response response = new Response(id, payload);
                CompletableFuture<Response> future = pending.remove(id);
                if (future != null) {
                    future.complete(response);
                } else if (listener != null) {
                    try {
                        listener.onMessage(response);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            // End of stream or a closed socket: the connection is over.
        }
        close(true);
    }
}
