/*
 * Splits Can address entries into two lists, can and nocan.
 */
package com.peltaza.androidapp.bean.address;

import java.util.List;

public class CanUseAddressData {
    public List<Can> can;
    public List<Can> nocan;
}
