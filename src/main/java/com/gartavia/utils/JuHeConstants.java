/*
 * String values for doJuHeSubmitGameData's actionType, which JuHeSdk also sends as the event name.
 */
package com.gartavia.utils;

/**
 * Action types of doJuHeSubmitGameData.
 */
public class JuHeConstants {
    public static final String JUHE_DATA_CREATE_ROLE = "create_role";
    public static final String JUHE_DATA_ROLE_LEVELUP = "role_levelup";
    public static final String JUHE_DATA_ROLE_LOGIN = "role_login";
}
