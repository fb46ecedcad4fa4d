/*
 * Playing-state enum whose only constant, NONE, is declared below.
 */
package com.fendavex.devicelib.status;

public enum PlayingStatus {
    NONE
}
