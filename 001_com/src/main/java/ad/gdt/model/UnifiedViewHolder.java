/*
 * Plain mutable holder that pairs one unified native ad with a long timestamp. It does no checks,
 * so callers decide when to set either value.
 */
package ad.gdt.model;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class UnifiedViewHolder {
    private NativeUnifiedADData unifiedAd;
    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public NativeUnifiedADData getUnifiedAd() {
        return unifiedAd;
    }

    public void setUnifiedAd(NativeUnifiedADData unifiedAd) {
        this.unifiedAd = unifiedAd;
    }
}
