/*
 * Concrete BaseVo subclass whose payload type is fixed to AppVersion, adding no members.
 */
package com.eldatec.rykueryeqrg.vo;

public class AppVersionData extends BaseVo<AppVersion> {

}
