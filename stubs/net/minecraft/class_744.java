// Stand-in for Minecraft's movement input (Input), under its intermediary name.
package net.minecraft;

public abstract class class_744 {
    public float field_3905;   // forward movement
    public float field_3907;   // sideways movement, left is positive
    public boolean field_3910; // pressing forward
    public boolean field_3909; // pressing back
    public boolean field_3908; // pressing left
    public boolean field_3906; // pressing right

    public abstract void tick(boolean slowDown);

    public boolean method_20622() {
        return field_3905 > 1.0E-5F;
    }
}
