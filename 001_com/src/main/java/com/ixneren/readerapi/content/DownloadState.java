package com.ixneren.readerapi.content;

/**
 * How far a whole-book download has got: chapters done (process) out of all chapters (max).
 */
public class DownloadState {

    private int process;
    private int max;

    public DownloadState(int max) {
        this.max = max;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public int getProcess() {
        return process;
    }

    public int getMax() {
        return max;
    }
}
