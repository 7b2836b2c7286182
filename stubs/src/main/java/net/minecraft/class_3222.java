// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a survival player at 0 64 0 with food
// level 20, whose UUID comes from the name as on an offline-mode server.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;

public class class_3222 {
    private final MinecraftServer server;
    private final String name;
    private final UUID uuid;
    private final class_1702 hungerManager = new class_1702();
    private final Map<class_1291, class_1293> effects = new ConcurrentHashMap<>();
    private final class_2338 blockPos = new class_2338(0, 64, 0);
    /** age: ticks since this player object was made */
    public int field_6012;

    public class_3222(MinecraftServer server, String name) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** One server tick: the age grows and effects count down, those run out are removed. */
    public void tick() {
        field_6012++;
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }

    /** The food level and each active effect, for the console's status line. */
    public String status() {
        return name + ": food " + hungerManager.method_7586() + ", exhaustion " + hungerManager.exhaustion
                + ", effects " + effects.values();
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** getName */
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** sendMessage: to the action bar when overlay, else to chat */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[" + (overlay ? "actionbar" : "chat") + " -> " + name + "] " + message.getString());
    }

    /** isAlive */
    public boolean method_5805() {
        return true;
    }

    /** isSpectator */
    public boolean method_7325() {
        return false;
    }

    /** isCreative */
    public boolean method_7337() {
        return false;
    }

    /** hasStatusEffect */
    public boolean method_6059(class_1291 effect) {
        return effects.containsKey(effect);
    }

    /** getStatusEffect */
    public class_1293 method_6112(class_1291 effect) {
        return effects.get(effect);
    }

    /** removeStatusEffect */
    public boolean method_6016(class_1291 effect) {
        return effects.remove(effect) != null;
    }

    /** addStatusEffect: replaces an effect of the same kind */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.type, effect);
        return true;
    }

    /** getHungerManager */
    public class_1702 method_7344() {
        return hungerManager;
    }

    /** addExhaustion */
    public void method_7322(float exhaustion) {
        hungerManager.exhaustion += exhaustion;
    }

    /** getWorld */
    public class_1937 method_37908() {
        return server.getWorld();
    }

    /** getServer */
    public MinecraftServer method_5682() {
        return server;
    }

    /** getBlockPos */
    public class_2338 method_24515() {
        return blockPos;
    }
}
