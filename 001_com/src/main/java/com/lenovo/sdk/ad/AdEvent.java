/*
 * Holds one slot event as an immutable value. The builder collects the type, the slot, the error
 * and the interaction type, and build copies them into final fields, so changing the builder later
 * never changes an event already built.
 */
package com.lenovo.sdk.ad;

/**
 * One event of an ad slot, by type: 101 loaded, 102 error, 103 presented, 104 exposed,
 * 105 clicked, 114 closed or skipped. Built with AdEventBuilder.
 */
public class AdEvent {
    private final int type;
    private final AdSlotInfo adInfo;
    private final AdErrorInfo errorInfo;
    private final int interactionType;

    AdEvent(AdEventBuilder builder) {
        this.type = builder.type;
        this.adInfo = builder.adInfo;
        this.errorInfo = builder.errorInfo;
        this.interactionType = builder.interactionType;
    }

    public int getType() {
        return type;
    }

    public AdSlotInfo getAdInfo() {
        return adInfo;
    }

    /** Null unless the event is an error. */
    public AdErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public static class AdEventBuilder {
        private final int type;
        private AdSlotInfo adInfo;
        private AdErrorInfo errorInfo;
        /**
         * Stays 0 when setInteractionType is never called.
         */
        private int interactionType;

        public AdEventBuilder(int type) {
            this.type = type;
        }

        public AdEventBuilder setAdInfo(AdSlotInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        /**
         * Wraps the code and message in a new AdErrorInfo. This replaces any error set earlier,
         * just as setErrorInfo does.
         */
        public AdEventBuilder setError(int code, String message) {
            this.errorInfo = new AdErrorInfo(code, message);
            return this;
        }

        public AdEventBuilder setErrorInfo(AdErrorInfo errorInfo) {
            this.errorInfo = errorInfo;
            return this;
        }

        public AdEventBuilder setInteractionType(int interactionType) {
            this.interactionType = interactionType;
            return this;
        }

        /**
         * Takes a snapshot of the builder's current values, so one builder can produce several
         * events.
         */
        public AdEvent build() {
            return new AdEvent(this);
        }
    }
}
