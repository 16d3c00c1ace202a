// Stand-in for the Mob SDK's socket Response: the id of the request it answers and a payload.
package com.mob.mcl.socket;

public class Response {

    public final long id;
    public final byte[] payload;

    public Response(long id, byte[] payload) {
        this.id = id;
        this.payload = payload;
    }
}
