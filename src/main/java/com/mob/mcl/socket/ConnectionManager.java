/*
 * Keeps one socket connection, opening it in connect and reusing it while it still reaches the
 * same address, and hands requests to it in send; connect must succeed before send, which uses the
 * field directly.
 */
package com.mob.mcl.socket;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.atomic.AtomicLong;

public class ConnectionManager
{
    final Listener handler;
    SocketConnection connection;
    final AtomicLong idCounter = new AtomicLong();

    public ConnectionManager( Listener handler )
    {
        this.handler = handler;
    }

    public void disconnect()
    {
        SocketConnection current = connection;
        if (current != null)
        {
            current.close( false );
        }
    }

    public boolean isConnected()
    {
        SocketConnection current = connection;
        return current != null && current.connected.get();
    }

    public void connect( SocketAddress address, boolean keepAlive, boolean noDelay, int timeout ) throws IOException
    {
        SocketConnection current = connection;
        if (current != null)
        {
            // A different address closes the old connection; the same address returns early only
            // while connected, otherwise a fresh socket replaces it.
            if (!address.equals( current.address ))
            {
                // Reconnect
                connection.close( false );
            }
            else if (isConnected())
            {
                return;
            }
        }

        Socket socket = new Socket();
        socket.setKeepAlive( keepAlive );
        socket.setTcpNoDelay( noDelay );
        socket.connect( address, timeout );

        // Assigned only after connect returns, so a failed connect throws before the field
        // changes.
        connection = new SocketConnection( socket, handler );
        connection.address = address;
    }

    public Response send( Request request )
    {
        // Zero marks an unassigned id; the counter starts at zero, so the first id handed out is
        // 1.
        if (request.id == 0L)
        {
            request.id = idCounter.incrementAndGet();
        }

        return connection.send( request );
    }
}
