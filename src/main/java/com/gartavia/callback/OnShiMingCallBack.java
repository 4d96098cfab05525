package com.gartavia.callback;

/**
 * Answer to a channel real-name (ShiMing) check; this channel reports none.
 */
public interface OnShiMingCallBack {
}
