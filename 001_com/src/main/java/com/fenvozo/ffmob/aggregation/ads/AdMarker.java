/*
 * Empty interface with no members; implementers owe no methods.
 */
package com.fenvozo.ffmob.aggregation.ads;

public interface AdMarker {

}
