/*
 * One page of users, with position fields, plus optional active-user and banner lists on the home
 * page.
 */
package com.eldatec.rykueryeqrg.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 分页的用户列表，首页另有广告与活跃用户
 */
public class UserList implements Serializable {

    /**
     * pageIndex and pageCount give the page position for paged loading.
     */
    private int pageIndex;
    private int pageCount;
    private List<User> list;
    /**
     * Serializable; serialization only succeeds if every list element is serializable too, as
     * Banner is.
     */
    private List<User> activeList;
    private List<Banner> adList;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<User> getList() {
        return list;
    }

    public List<User> getActiveList() {
        return activeList;
    }

    public List<Banner> getAdList() {
        return adList;
    }
}
