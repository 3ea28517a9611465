package com.syneBex.Interface;

public interface InterfaceTab {
    /**
     * Requests removal of a fragment, passing the Reste string as given.
     */
    void DelFragment(String Reste);
}
