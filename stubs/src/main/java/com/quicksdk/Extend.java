/*
 * Stand-in for the channel sign-in and pay SDK (com.quicksdk), which this project cannot have:
 * the channel facts. The stand-in is no particular channel, so its channel type is 0.
 */
package com.quicksdk;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return 0;
    }
}
