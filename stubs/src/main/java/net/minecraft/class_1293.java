// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect with its amplifier and
// the ticks it has left, counted down by the server tick.
package net.minecraft;

public class class_1293 {
    final class_1291 type;
    final int amplifier;
    int duration;

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** getDuration */
    public int method_5584() {
        return duration;
    }

    @Override
    public String toString() {
        return type + " " + amplifier + " (" + duration + ")";
    }
}
