package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One tab of the must-read board history.
 */
public class MustReadTabInfo implements Serializable {
}
