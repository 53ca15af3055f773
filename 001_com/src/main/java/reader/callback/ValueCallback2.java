/*
 * Single-method callback receiving one untyped value, which receivers must cast themselves.
 */
package reader.callback;

public interface ValueCallback2 {
    void accept(Object value);
}
