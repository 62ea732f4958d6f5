/*
 * One category with a name, a picture, a link and a selection flag, plus lists of BrandData and
 * Cated children.
 */
package com.peltaza.androidapp.bean.cassify;

import java.util.List;

public class CateData {
    public List<BrandData> brand;
    public List<Cated> cated;
    public String href;
    public long id;
    public boolean isSelect;
    public String name;
    public String picurl;
}
