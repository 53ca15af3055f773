// Stand-in for UnPeek-LiveData (com.kunminx): a MutableLiveData whose observers get only values set after they start observing; null is dropped unless allowed.
package com.kunminx.architecture.ui.callback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class UnPeekLiveData<T> extends MutableLiveData<T> {
    private boolean allowNullValue;
    private int version;

    public boolean isAllowNullValue() {
        return allowNullValue;
    }

    public void setAllowNullValue(boolean allowNullValue) {
        this.allowNullValue = allowNullValue;
    }

    @Override
    public void setValue(T value) {
        if (value == null && !allowNullValue) {
            return;
        }
        version++;
        super.setValue(value);
    }

    public void observeInActivity(AppCompatActivity activity, Observer<? super T> observer) {
        observeFresh(activity, observer);
    }

    public void observeInFragment(Fragment fragment, Observer<? super T> observer) {
        observeFresh(fragment.getViewLifecycleOwner(), observer);
    }

    private void observeFresh(LifecycleOwner owner, Observer<? super T> observer) {
        final int[] seen = {version};
        super.observe(owner, value -> {
            if (version > seen[0]) {
                seen[0] = version;
                observer.onChanged(value);
            }
        });
    }
}
