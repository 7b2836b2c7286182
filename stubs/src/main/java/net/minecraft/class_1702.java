// Stand-in for Minecraft's HungerManager (class_1702): food level and the exhaustion added to it.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    float exhaustion;

    /** getFoodLevel */
    public int method_7586() {
        return foodLevel;
    }

    /** setFoodLevel */
    public void method_7580(int foodLevel) {
        this.foodLevel = foodLevel;
    }
}
