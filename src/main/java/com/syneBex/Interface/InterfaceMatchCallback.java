/*
 * Declares a no-argument callback that implementers react to when triggered.
 */
package com.syneBex.Interface;

public interface InterfaceMatchCallback {
    void callbackCouleurPouce();
}
