/*
 * Channel with no members, so two instances are equal only when they are the same object.
 */
package com.fendavex.devicelib.channels;

public class Channel {
}
