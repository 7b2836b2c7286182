// Stand-in for Minecraft's BlockPos (class_2338).
package net.minecraft;

public record class_2338(int x, int y, int z) {
    /** down */
    public class_2338 method_10074() {
        return new class_2338(x, y - 1, z);
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
