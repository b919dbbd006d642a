/* Stand-in for the game's SDK control, which loads the channel plug-in: the channel's settings. */
package com.daqu.sdk.control.data;

public class SdkEntity {
}
