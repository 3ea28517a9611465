package com.syneBex.Interface;

public interface InterfaceTab {
    /**
     * Requests removal of the tab with this title.
     */
    void DelFragment(String title);
}
