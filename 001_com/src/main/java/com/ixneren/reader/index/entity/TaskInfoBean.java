package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * The read-time tasks of a day.
 */
public class TaskInfoBean implements Serializable {

    /**
     * One task: read taskNum minutes to earn taskAward coins (videoAward more after a video). status 0 open, 1 done, 2 rewarded; type 1 is a read-time task.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String taskName;
        private int type;
        private int taskNum;
        private int taskAward;
        private int videoAward;
        private int status;
        private long readtime;
        private int lastTaskNum;

        public int getId() {
            return id;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getType() {
            return type;
        }

        public int getTaskNum() {
            return taskNum;
        }

        public int getTaskAward() {
            return taskAward;
        }

        public int getVideoAward() {
            return videoAward;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getReadtime() {
            return readtime;
        }

        public void setReadtime(long readtime) {
            this.readtime = readtime;
        }

        public int getLastTaskNum() {
            return lastTaskNum;
        }

        public void setLastTaskNum(int lastTaskNum) {
            this.lastTaskNum = lastTaskNum;
        }

        public boolean isReadTask() {
            return type == 1;
        }
        
        /** Not reached yet. */
        public boolean isUnFinishTask() {
            return status == 0;
        }
        
        /** Reached but the reward is not claimed yet. */
        public boolean isFinishTash2() {
            return status == 1;
        }
        
        public boolean isHadReward() {
            return status == 2;
        }
    }
}
