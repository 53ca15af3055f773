package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * One item handed to a DownloadItemListener. Its callers read nothing from it.
 */
public class DownloadItem implements Serializable {
}
