// Stand-in for the Pangle content (drama) SDK: the kind of a toast (the stand-in shows none).
package com.bytedance.sdk.dp;

public enum DPToastType {
}
