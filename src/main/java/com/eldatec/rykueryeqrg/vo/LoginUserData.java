/*
 * Concrete BaseVo subclass with payload type LoginUser, marked Serializable and adding no members.
 */
package com.eldatec.rykueryeqrg.vo;

import java.io.Serializable;

public class LoginUserData extends BaseVo<LoginUser> implements Serializable {

}
