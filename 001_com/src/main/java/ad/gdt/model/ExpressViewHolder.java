/*
 * Plain mutable holder that pairs one express ad view with a long timestamp. It has no logic, so
 * callers decide what the timestamp means and when to set it.
 */
package ad.gdt.model;

import com.qq.e.ads.nativ.NativeExpressADView;

public class ExpressViewHolder {
    private NativeExpressADView expressView;
    private long timestamp;

    public NativeExpressADView getExpressView() {
        return expressView;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setExpressView(NativeExpressADView expressView) {
        this.expressView = expressView;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
