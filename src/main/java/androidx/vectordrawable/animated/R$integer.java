/*
 * Repeats the identical identifier value under this package; the private constructor prevents
 * instances.
 */
package androidx.vectordrawable.animated;

public final class R$integer {

    public static final int
        status_bar_notification_info_maxnum                                 = 0x7f0a0004;

    private R$integer() {}
}
