/*
 * Holds seventeen strings, each produced by StringDecoder.decode, for other code to read by name.
 */
package com.pelvavik.plugin;

public interface ConstantsTertiary
{
    /**
     * Interface fields are implicitly public static final, so every decode call runs once, when
     * the interface is initialized. An exception in any of them makes that initialization fail.
     */
    String encodedConstantA = StringDecoder.decode("");
    String encodedConstantB = StringDecoder.decode("");
    String encodedConstantC = StringDecoder.decode("");
    String encodedConstantD = StringDecoder.decode("");
    String encodedConstantE = StringDecoder.decode("");
    String encodedConstantF = StringDecoder.decode("");
    String encodedConstantG = StringDecoder.decode("");
    String encodedConstantH = StringDecoder.decode("");
    String encodedConstantI = StringDecoder.decode("");
    String encodedConstantJ = StringDecoder.decode("");
    String encodedConstantK = StringDecoder.decode("");
    String encodedConstantL = StringDecoder.decode("");
    String encodedConstantM = StringDecoder.decode("");
    String encodedConstantN = StringDecoder.decode("");
    String encodedConstantO = StringDecoder.decode("");
    String encodedConstantP = StringDecoder.decode("");
    String encodedConstantQ = StringDecoder.decode("");
}
