// Stand-in for Minecraft's PlayerManager (class_3324): who is online and who is op, with joining,
// leaving and respawning as the console asks.
package net.minecraft;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new CopyOnWriteArrayList<>();
    private final Set<String> ops = ConcurrentHashMap.newKeySet();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    /** getPlayer by UUID, null when offline */
    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /** getPlayerList */
    public List<class_3222> method_14571() {
        return players;
    }

    /** broadcast */
    public void method_43514(class_2561 message, boolean overlay) {
        // Prints once and ignores overlay; Minecraft's PlayerManager sends the text to every
        // online player, on the action bar when overlay is true.
        System.out.println("[broadcast] " + message.getString());
    }

    public class_3222 getPlayer(String name) {
        for (class_3222 player : players) {
            if (player.method_5477().getString().equals(name)) {
                return player;
            }
        }
        return null;
    }

    public boolean isOp(class_3222 player) {
        return ops.contains(player.method_5477().getString());
    }

    public void op(String name) {
        ops.add(name);
    }

    public void join(String name) {
        if (getPlayer(name) == null) {
            // Joining fires no ServerPlayConnectionEvents.JOIN, which Fabric API fires when a real
            // player joins.
            players.add(new class_3222(server, name));
            System.out.println("[server] " + name + " joined");
        }
    }

    public void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), server);
        players.remove(player);
        System.out.println("[server] " + player.method_5477().getString() + " left");
    }

    /** The player dies and comes back as a new player object with the same UUID. */
    public void respawn(class_3222 oldPlayer) {
        class_3222 newPlayer = new class_3222(server, oldPlayer.method_5477().getString());
        players.set(players.indexOf(oldPlayer), newPlayer);
        System.out.println("[server] " + oldPlayer.method_5477().getString() + " died and respawned");
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, false);
    }
}
