/*
 * Stand-in for SlidingRootNav (com.yarolegovich:sliding-root-nav), which no registry serves.
 * Written from this project's callers: only the members they use.
 */
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {

    boolean isMenuOpened();

    void openMenu();

    void closeMenu();

    void setMenuLocked(boolean locked);

    SlidingRootNavLayout getLayout();
}
