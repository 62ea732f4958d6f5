/*
 * Serializable holder for one group of items: an id, a status, two link strings and a list of
 * SiftSubjectDatas.
 */
package com.peltaza.androidapp.bean.homeFragment;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 主页 搜周边 一级页面
 */
public class Competitive implements Serializable {

    private static final long serialVersionUID = 525328092L;

    public long id;
    public String f_status;
    public String f_href;
    public String href;
    /**
     * Java serialization of this object works only if the list implementation it holds is
     * serializable as well; SiftSubjectDatas itself is.
     */
    public List<SiftSubjectDatas> datas;

    @Override
    public String toString() {
        // Prints datas through List.toString. Each SiftSubjectDatas then shows as Object's default
        // text, because that class defines no toString.
        return "Competitive{" +
                "id=" + id +
                ", datas=" + datas +
                ", f_status='" + f_status + '\'' +
                ", f_href='" + f_href + '\'' +
                ", href='" + href + '\'' +
                '}';
    }
}
