package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * The reading preference (channel) saved for the user.
 */
public class UserHobbyInfo implements Serializable {
}
