// Stand-in for the Pangle content (drama) SDK: a content widget the app places as a fragment.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
