package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * The contribution ranking of a book's gift givers.
 */
public class ContributeRankInfo implements Serializable {
}
