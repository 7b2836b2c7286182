// Stand-in for Minecraft's Difficulty (class_1267): peaceful, and easy, a server's default.
package net.minecraft;

public enum class_1267 {
    field_5801,
    field_5805
}
