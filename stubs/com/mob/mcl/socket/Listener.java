// Stand-in for the Mob SDK's socket Listener: what a SocketConnection tells about frames that
// answer no pending request and about its close.
package com.mob.mcl.socket;

public interface Listener {

    /** A frame that answers no pending request. Called on the connection's reader thread. */
    void onMessage(Response response);

    /** The connection closed; error is the argument of SocketConnection.close. Called once. */
    void onClose(boolean error);
}
