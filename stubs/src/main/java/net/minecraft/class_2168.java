// Stand-in for Minecraft's ServerCommandSource (class_2168): a player, or the console when player
// is null. Ops and the console have permission level 4, other players 0.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    /** sendMessage: command feedback */
    public void method_45068(class_2561 message) {
        System.out.println("[feedback -> " + name() + "] " + message.getString());
    }

    public void sendError(class_2561 message) {
        System.out.println("[error -> " + name() + "] " + message.getString());
    }

    /** hasPermissionLevel */
    public boolean method_9259(int level) {
        int own = player == null || server.method_3760().isOp(player) ? 4 : 0;
        return own >= level;
    }

    /** getPlayer: null for the console */
    public class_3222 method_44023() {
        return player;
    }

    /** getServer */
    public MinecraftServer method_9211() {
        return server;
    }

    private String name() {
        return player == null ? "console" : player.method_5477().getString();
    }
}
