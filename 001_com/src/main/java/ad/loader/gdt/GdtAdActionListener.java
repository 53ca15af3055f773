/*
 * Start and end callbacks for an ad action, with untyped varargs arguments.
 */
package ad.loader.gdt;

public interface GdtAdActionListener {
    void onActionStart(Object... ts);

    void onActionEnd(Object... ts);
}
