package com.ixneren.dbservice.aidl;

/**
 * One message of the coin-extraction reply. It is only passed on as a list element; no caller
 * reads its fields yet, so none are declared.
 */
public class MessageBean {
}
