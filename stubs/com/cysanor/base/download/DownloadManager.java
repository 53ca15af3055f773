// Stand-in for OkServer's download record store (relocated as com.cysanor.base.download): saved task progress, kept in memory.
package com.cysanor.base.download;

import com.cysanor.base.okutil.model.Progress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadManager {
    public static final String TAG = "DownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, Progress> rows = new ConcurrentHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Saves (or overwrites) the record of a task, by its tag. */
    public void replace(Progress progress) {
        if (progress != null && progress.tag != null) {
            rows.put(progress.tag, progress);
        }
    }

    /**
     * Saved records. Only the selection "tag=?" is understood (others list every record); limit caps
     * the count. The other arguments keep the shape of a database query and are not used.
     */
    public List<Progress> query(String[] columns, String selection, String[] selectionArgs,
                                String groupBy, String having, String orderBy, String limit) {
        List<Progress> result = new ArrayList<>();
        if ("tag=?".equals(selection) && selectionArgs != null && selectionArgs.length > 0) {
            Progress row = rows.get(selectionArgs[0]);
            if (row != null) {
                result.add(row);
            }
        } else {
            result.addAll(rows.values());
        }
        if (limit != null) {
            try {
                int max = Integer.parseInt(limit);
                while (result.size() > max) {
                    result.remove(result.size() - 1);
                }
            } catch (NumberFormatException ignored) {
                // no limit
            }
        }
        return result;
    }
}
