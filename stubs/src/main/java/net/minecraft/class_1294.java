// Stand-in for Minecraft's StatusEffects (class_1294): the effects the mod uses.
package net.minecraft;

/**
 * Only six of the game's status effects exist here.
 */
public final class class_1294 {
    private class_1294() {}

    public static final class_1291 field_5919 = new class_1291("blindness");
    public static final class_1291 field_5909 = new class_1291("slowness");
    public static final class_1291 field_5904 = new class_1291("speed");
    public static final class_1291 field_5903 = new class_1291("hunger");
    public static final class_1291 field_5911 = new class_1291("weakness");
    public static final class_1291 field_5901 = new class_1291("mining_fatigue");
}
