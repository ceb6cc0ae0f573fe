// Stand-in for Minecraft's experience orb.
package net.minecraft;

public class class_1303 extends class_1297 {
    public class_1303(class_3218 world, double x, double y, double z) {
        super(world, x, y, z);
    }
}
