// Stand-in for the Pangle content (drama) SDK: makes widgets and answers drama requests from its own catalogue, built here from
// each request (no network, no video): drama n of CATALOGUE_SIZE is "短剧n" with 10, 20 or 30 episodes.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DPWidgetFactory {
    static final int CATALOGUE_SIZE = 50;
    /** Seconds an episode plays. */
    static final int EPISODE_SECONDS = 30;

    DPWidgetFactory() {
    }

    /** Drama number id of the catalogue. */
    static DPDrama drama(long id) {
        DPDrama drama = new DPDrama();
        drama.id = id;
        drama.title = "短剧" + id;
        drama.total = 10 * (int) (1 + id % 3);
        drama.index = 1;
        drama.status = 1;
        drama.type = "短剧";
        drama.desc = drama.title + "，共" + drama.total + "集";
        drama.coverImage = "";
        return drama;
    }

    /** The feed: the first dramas of the catalogue, each shown at its first episode. */
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (long id = 1; id <= 5; id++) {
            Map<String, Object> item = new HashMap<>();
            item.put("drama_id", id);
            item.put("title", drama(id).title);
            item.put("index", 1);
            items.add(item);
        }
        Fragment fragment = FeedFragment.of(items);
        if (params.listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                params.listener.onDPRequestStart(null);
                params.listener.onDPRequestSuccess(items);
            });
        }
        return () -> fragment;
    }

    /** One episode of one drama, played for EPISODE_SECONDS: the listener hears its start and its end. */
    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        Fragment fragment = EpisodeFragment.of(drama(params.id), params.index, params.listener);
        return () -> fragment;
    }

    /** Page page (from 1) of pageSize dramas; the last page is short. order is the catalogue's order either way. */
    public void requestAllDrama(int page, int pageSize, boolean order, DramaCallback callback) {
        List<DPDrama> list = new ArrayList<>();
        for (long id = (long) (page - 1) * pageSize + 1; id <= Math.min((long) page * pageSize, CATALOGUE_SIZE); id++) {
            list.add(drama(id));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(list, new HashMap<>()));
    }

    /** The dramas of the given ids; an id not in the catalogue is an error. */
    public void requestDrama(List<Long> ids, DramaCallback callback) {
        List<DPDrama> list = new ArrayList<>();
        for (Long id : ids) {
            if (id == null || id < 1 || id > CATALOGUE_SIZE) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onError(-1, "no such drama " + id));
                return;
            }
            list.add(drama(id));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(list, new HashMap<>()));
    }

    public interface DramaCallback {
        void onError(int code, String msg);

        void onSuccess(List<DPDrama> list, Map<String, Object> map);
    }

    /** The feed widget's page: one line per item. */
    public static class FeedFragment extends Fragment {
        private List<Map<String, Object>> items = new ArrayList<>();

        static FeedFragment of(List<Map<String, Object>> items) {
            FeedFragment fragment = new FeedFragment();
            fragment.items = items;
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(0xFF000000);
            for (Map<String, Object> item : items) {
                TextView line = new TextView(inflater.getContext());
                line.setTextColor(0xFFFFFFFF);
                line.setPadding(24, 24, 24, 24);
                line.setText(item.get("title") + " 第" + item.get("index") + "集");
                list.addView(line);
            }
            return list;
        }
    }

    /** The episode player's page: the episode's name and the seconds played. */
    public static class EpisodeFragment extends Fragment {
        private DPDrama drama;
        private int index;
        private IDPDrawListener listener;
        private int seconds;
        private TextView text;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable tick = this::tick;

        static EpisodeFragment of(DPDrama drama, int index, IDPDrawListener listener) {
            EpisodeFragment fragment = new EpisodeFragment();
            fragment.drama = drama;
            fragment.index = index;
            fragment.listener = listener;
            return fragment;
        }

        private Map<String, Object> event() {
            Map<String, Object> map = new HashMap<>();
            map.put("drama_id", drama.id);
            map.put("index", index);
            map.put("seconds", seconds);
            return map;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            text = new TextView(inflater.getContext());
            text.setTextColor(0xFFFFFFFF);
            text.setBackgroundColor(0xFF000000);
            text.setPadding(24, 24, 24, 24);
            show();
            if (listener != null) {
                listener.onDPVideoPlay(event());
            }
            handler.postDelayed(tick, 1000);
            return text;
        }

        private void show() {
            text.setText(drama.title + " 第" + index + "集 播放中 " + seconds + "/" + EPISODE_SECONDS + "秒");
        }

        private void tick() {
            seconds++;
            show();
            if (seconds < EPISODE_SECONDS) {
                handler.postDelayed(tick, 1000);
            } else if (listener != null) {
                listener.onDPVideoCompletion(event());
            }
        }

        @Override
        public void onDestroyView() {
            handler.removeCallbacks(tick);
            super.onDestroyView();
        }
    }
}
