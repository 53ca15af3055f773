package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One VIP package on sale.
 */
public class VipPackageInfo implements Serializable {
}
