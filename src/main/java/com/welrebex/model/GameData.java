/*
 * Row model with name, text and bundleId columns, which the tests expect to become a dialog's
 * title, its message and a store id.
 */
package com.welrebex.model;

import cn.bmob.v3.BmobObject;

public class GameData extends BmobObject {
    private String name;
    private String text;
    private String bundleId;

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getBundleId() {
        return bundleId;
    }
}
