/*
 * Declares a callback that receives a date passed as a string.
 */
package com.syneBex.Interface;

public interface InterfaceCallback {
    void CallBackDate(String date);
}
