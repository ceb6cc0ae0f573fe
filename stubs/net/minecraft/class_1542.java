// Stand-in for Minecraft's item entity: a dropped item stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    public class_1542(class_3218 world, double x, double y, double z) {
        super(world, x, y, z);
    }
}
