package com.ixneren.reader.index.entity;

import com.ixneren.dbservice.entity.AccountData;
import java.io.Serializable;
import java.util.List;

/**
 * The sidebar answer: the menu entries and the account the server knows.
 */
public class SliderBean implements Serializable {

    private List<SidebarData> data;
    private AccountData user;

    public List<SidebarData> getData() {
        return data;
    }

    public AccountData getUser() {
        return user;
    }

}
