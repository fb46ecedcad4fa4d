/*
 * Event class with no members that a device's PT method receives.
 */
package com.fendavex.devicelib.events;

public class PTEvent {
}
