/*
 * Checks AdPool's choice of bid: peek returns the highest-priority item that is still fresh,
 * dropping items whose timestamp is old. It also returns null once AdConfig.setAdEnabled(true) is
 * set, the flag this file treats as an ad-free account.
 */
package app.ad.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cysanor.ad.util.AdConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bid pool of an ad slot: the highest bid that has not expired wins; an ad-free account gets none. */
@RunWith(RobolectricTestRunner.class)
public class AdPoolTest {

    /**
     * The price goes into the priority field, which is what the pool ranks bids by.
     */
    private static AdItem bid(String id, double price) {
        AdItem item = new AdItem();
        item.setAdId(id);
        item.setPriority(price);
        return item;
    }

    @After
    public void resetAdState() {
        // The flag is static, so it is turned off again to keep later tests getting bids.
        AdConfig.setAdEnabled(false);
    }

    @Test
    public void highestLiveBidWinsAndExpiredBidsDrop() {
        AdPool pool = new AdPool("GG-31");
        pool.offer(bid("low", 2));
        pool.offer(bid("high", 5));
        pool.offer(bid("mid", 3));
        assertEquals("high", pool.peek().getAdId());

        // Backdates the item at index 1 by 26 minutes; the asserts after it expect that item to
        // have been the top bid and expect peek to remove it, leaving 2 of the 3.
        pool.getAds().get(1).setTimestamp(System.currentTimeMillis() - 26 * 60 * 1000);
        assertEquals("mid", pool.peek().getAdId());
        assertEquals(2, pool.getAds().size());
    }

    @Test
    public void adFreeAccountGetsNoBid() {
        AdPool pool = new AdPool("GG-31");
        pool.offer(bid("high", 5));
        AdConfig.setAdEnabled(true);
        assertNull(pool.peek());
    }
}
