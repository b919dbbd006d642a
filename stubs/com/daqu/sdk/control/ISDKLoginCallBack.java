/* Stand-in for the game's SDK control, which loads the channel plug-in: its login callback. */
package com.daqu.sdk.control;

public interface ISDKLoginCallBack {
}
