// Stand-in for the Tencent GDT ad SDK: ad pattern constants the app compares with.
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
