/*
 * Holds one player's hotbar-switch state for the elytra check: a violation count and the
 * millisecond time of the last qualifying switch, where zero means no switch is recorded.
 */
package me.dravolia.antiElytraTarget.data;

public final class PlayerData {

    // Attributes
    private int violations;
    private long lastSwitch;

    // Getters & Setters
    public int getViolations()                                 { return violations; }
    public void incrementViolations()                          { violations++; }
    public long getLastSwitch()                                { return lastSwitch; }
    public void setLastSwitch(long lastSwitch)                 { this.lastSwitch = lastSwitch; }
    public void reset()                                        { this.violations = 0; this.lastSwitch = 0; }

}
