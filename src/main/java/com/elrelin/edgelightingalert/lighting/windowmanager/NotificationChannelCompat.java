/*
 * A static hook that both notification builders call before creating the channel.
 */
package com.elrelin.edgelightingalert.lighting.windowmanager;

public final class NotificationChannelCompat {
    public static void prepareChannels() {
    }
}
