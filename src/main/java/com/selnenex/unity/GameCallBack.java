/*
 * Callback contract that reports an SDK event as an integer type code plus string arguments.
 * Interface fields are implicitly final, so the sixteen codes 0 to 15 are fixed and distinct.
 */
package com.selnenex.unity;

public interface GameCallBack{
    public static int SDK_TYPE_LOGIN = 0;
    public static int SDK_TYPE_LOGOUT = 1;
    public static int SDK_TYPE_PAY = 2;
    public static int SDK_TYPE_INIT = 3;
    public static int SDK_TYPE_EXIT_GAME = 4;
    public static int SDK_TYPE_CANCEL_EXIT_GAME = 5;
    public static int SDK_TYPE_CANCEL_PAY = 6;
    public static int SDK_TYPE_CANCEL_LOGIN = 7;
    public static int SDK_TYPE_BIND = 8;
    public static int SDK_TYPE_LOGIN_ERROR = 9;
    public static int SDK_TYPE_INIT_COMPLETED = 10;
    public static int SDK_TYPE_BIND_ERROR = 11;
    public static int SDK_TYPE_CHANNEL_COMPLETED = 12;
    public static int SDK_TYPE_KICK = 13;
    public static int SDK_TYPE_GAME_VOICE = 14;
    public static int SDK_TYPE_PAY_FAILED = 15;


    /**
     * The interface sets no format for args; its contents depend on the type.
     */
    public void callBack(int type, String[] args);
}
