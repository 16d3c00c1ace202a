// Stand-in for the Mob SMS SDK's EventHandler: the callback that SMSSDK reports events to.
package cn.smssdk;

public class EventHandler {

    /**
     * Called by SMSSDK on the caller's thread. result is -1 on success; on failure it is 0 and
     * data is a Throwable whose message is the error as JSON text.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
