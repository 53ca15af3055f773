/*
 * Member-less interface: implementing it adds no methods to write.
 */
package com.fenvozo.ffmob.aggregation.ads;

public interface AdExtras {
}
