/*
 * Exposes one integer resource identifier as a static constant; this class has no instances.
 */
package androidx.vectordrawable;

public final class R$integer {

    public static final int
        status_bar_notification_info_maxnum                                 = 0x7f0a0004;

    private R$integer() {}
}
