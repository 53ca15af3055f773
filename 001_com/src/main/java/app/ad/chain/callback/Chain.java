/*
 * A callback contract with one method, proceed(), called to move processing on to its next step.
 */
package app.ad.chain.callback;

public interface Chain {


    void proceed();
}
