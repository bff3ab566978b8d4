// Stand-in for Minecraft's RaiderEntity: whether it belongs to a raid still going on is a flag the host sets.
package net.minecraft;

public class class_3763 extends class_1309 {
    public boolean activeRaid;

    public boolean method_16482() {
        return activeRaid;
    }
}
