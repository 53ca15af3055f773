/*
 * Holds nine strings, each produced by StringDecoder.decode; as interface fields they are public,
 * static and final, so each is decoded only once.
 */
package com.pelvavik.plugin;

public interface ConstantsPrimary
{
    String encodedConstantA = StringDecoder.decode("");
    String encodedConstantB = StringDecoder.decode("");
    String encodedConstantC = StringDecoder.decode("");
    String encodedConstantD = StringDecoder.decode("");
    String encodedConstantE = StringDecoder.decode("");
    String encodedConstantF = StringDecoder.decode("");
    String encodedConstantG = StringDecoder.decode("");
    String encodedConstantH = StringDecoder.decode("");
    String encodedConstantI = StringDecoder.decode("");
}
