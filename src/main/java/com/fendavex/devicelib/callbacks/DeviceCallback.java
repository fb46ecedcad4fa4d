/*
 * Callback interface in the callbacks package that declares no methods.
 */
package com.fendavex.devicelib.callbacks;

public interface DeviceCallback {
}
