// Stand-in for Minecraft's Entity: a position in a world and an alive flag.
package net.minecraft;

public class class_1297 {
    class_1937 world;
    private double x;
    private double y;
    private double z;
    private boolean alive = true;

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public boolean method_5805() {
        return alive;
    }

    /**
     * Only clears the flag; Minecraft's kill also removes the entity.
     */
    public void method_5768() {
        alive = false;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5859(double x, double y, double z) {
        method_5814(x, y, z);
    }
}
