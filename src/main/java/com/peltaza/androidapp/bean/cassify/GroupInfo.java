/*
 * Places one list item within its letter group for a sticky header. groupId and title are fixed in
 * the constructor, while position and groupLength are set afterwards. For example, the last item
 * of a five-item group has position 4 and groupLength 5.
 */
package com.peltaza.androidapp.bean.cassify;

/**
 * 品牌列表的分组信息（吸顶字母）：组 id、标题，组内位置和组长度
 */
public class GroupInfo {

    private int groupId;
    private String title;
    private int position;
    private int groupLength;

    /**
     * position and groupLength stay 0 until their setters are called.
     */
    public GroupInfo(int groupId, String title) {
        this.groupId = groupId;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 在组内的位置，0 为组内第一个
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getGroupLength() {
        return groupLength;
    }

    public void setGroupLength(int groupLength) {
        this.groupLength = groupLength;
    }
}
