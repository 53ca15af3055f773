/*
 * Has no fields of its own; being Serializable lets it travel inside ReaderBookSetting.
 */
package com.obsalio.bookreader.bean;

import java.io.Serializable;

/**
 * 打开阅读页时附带的广告信息（ReaderController.openBookWithAd）
 */
public class ReadBookAdInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
