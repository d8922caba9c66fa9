package com.zaldaro.switchdn;

/**
 * Told when a tap flips the switch.
 */
public interface DayNightSwitchListener {
    void onSwitch(boolean is_night);
}
