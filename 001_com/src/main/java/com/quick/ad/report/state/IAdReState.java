package com.quick.ad.report.state;

/**
 * Receives the state of an ad request: type, request count, result code (1 success, 0 failure)
 * and an extra value (cycle count or bid flag). The callers' other names for the same report
 * all lead to onReState.
 */
public interface IAdReState {

    void onReState(int stateType, int stateCode, int stateValue, int stateExtra);

    default void report(int stateType, int stateCode, int stateValue, int stateExtra) {
        onReState(stateType, stateCode, stateValue, stateExtra);
    }

    default void onRequestResult(int stateType, int stateCode, int stateValue, int stateExtra) {
        onReState(stateType, stateCode, stateValue, stateExtra);
    }

    default void updateState(int stateType, int stateCode, int stateValue, int stateExtra) {
        onReState(stateType, stateCode, stateValue, stateExtra);
    }

    default void reportState(int stateType, int stateCode, int stateValue, int stateExtra) {
        onReState(stateType, stateCode, stateValue, stateExtra);
    }
}
