// Stand-in for the Mob SDK's socket Request: an id and a payload. An id of 0 means unassigned;
// ConnectionManager then assigns one.
package com.mob.mcl.socket;

public class Request {

    public long id;
    public byte[] payload;

    public Request(byte[] payload) {
        this.payload = payload;
    }

    public Request(long id, byte[] payload) {
        this.id = id;
        this.payload = payload;
    }
}
