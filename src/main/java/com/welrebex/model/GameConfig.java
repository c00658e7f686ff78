/*
 * Model for a backend row with two text columns, shenHe and isShow, readable only through getters.
 */
package com.welrebex.model;

import cn.bmob.v3.BmobObject;

public class GameConfig extends BmobObject {
    private String shenHe;
    private String isShow;

    public String getShenHe() {
        return shenHe;
    }

    public String getIsShow() {
        return isShow;
    }
}
