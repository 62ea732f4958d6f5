/*
 * Pairs an int icon id with the text of one item.
 */
package com.peltaza.androidapp.bean.login;

public class MineFunctionBean {

    public int iconId;
    public String itemName;
}
