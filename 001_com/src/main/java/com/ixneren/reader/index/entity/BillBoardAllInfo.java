package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One entry of the full ranking list.
 */
public class BillBoardAllInfo implements Serializable {
}
