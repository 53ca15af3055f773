package com.obsalio.bookreader.constant;

/**
 * 阅读器用到的枚举
 */
public class ReaderEnum {

    /** 书的类型：iks 为平台书（按章下载），txt 为本地文本，epub 为 epub 文件 */
    public enum ReaderBookType {
        iks, txt, epub
    }

    /** 页面上的图标 */
    public enum REaderPageIcon {
        markIcon
    }

    /** 目录加载的结果 */
    public enum CatalogueRetrunType {
        success, fail
    }
}
