// Stand-in for the Umeng share SDK: the share platforms (none is available in this build).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
