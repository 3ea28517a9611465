/*
 * Declares a callback that hands an integer count to its implementer.
 */
package com.syneBex.Interface;

public interface InterfaceSelection {
    void CallbackNombre(int nombre);
}
