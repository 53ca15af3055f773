package com.ixneren.mvp.presenter;

/**
 * The JSON body of a message to a user about a topic: sender, recipient, topic and message type.
 */
class PushMsgToUserBean {

    private String userId;
    private String toUserId;
    private String topicId;
    private String topicName;
    private int msgType;
    private String appName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
