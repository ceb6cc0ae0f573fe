// Stand-in for Minecraft's entity: a thing at a position in a world.
package net.minecraft;

public class class_1297 {

    public final double x, y, z;
    private boolean removed;

    /** Spawns the entity into the world. */
    public class_1297(class_3218 world, double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        world.entities.add(this);
    }

    public boolean method_31481() {
        return removed;
    }

    /** Marks the entity removed; the server drops it from its world before its next tick. */
    public void method_31472() {
        removed = true;
    }
}
