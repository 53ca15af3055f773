// Stand-in for the Pangle content (drama) SDK: makes widgets and answers drama requests; there is no content without the network, so lists are empty.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DPWidgetFactory {
    DPWidgetFactory() {
    }

    public IDPWidget createDraw(DPWidgetDrawParams params) {
        Fragment fragment = new PlaceholderFragment();
        if (params.listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                params.listener.onDPRequestStart(null);
                params.listener.onDPRequestSuccess(new ArrayList<>());
            });
        }
        return () -> fragment;
    }

    public void requestAllDrama(int page, int pageSize, boolean order, DramaCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new ArrayList<>(), new HashMap<>()));
    }

    public interface DramaCallback {
        void onError(int code, String msg);

        void onSuccess(List<DPDrama> list, Map<String, Object> map);
    }

    /** The widget's page: a plain placeholder text. */
    public static class PlaceholderFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("Drama feed placeholder");
            return view;
        }
    }
}
