/*
 * Concrete BaseVo subclass with payload type UserList, marked Serializable and adding no members.
 */
package com.eldatec.rykueryeqrg.vo;

import java.io.Serializable;

public class UserListData extends BaseVo<UserList> implements Serializable {

}
