/*
 * Holds two public int constants, VALUE_ONE equal to 1 and VALUE_TWO equal to 2.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

public class StatusConstants {

    public static final int VALUE_TWO = 2;

    public static final int VALUE_ONE = 1 ;
}
