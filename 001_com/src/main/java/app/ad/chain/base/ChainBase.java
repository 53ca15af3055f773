/*
 * Declares an empty base class in the chain package, with no state or behavior.
 */
package app.ad.chain.base;

public class ChainBase {
}
