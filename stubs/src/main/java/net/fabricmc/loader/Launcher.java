// Stand-in for Fabric Loader starting a dedicated server: it reads the "main" entrypoints from the
// fabric.mod.json on the classpath, calls their onInitialize, creates the server, then runs the
// console lines read from standard input:
//   join NAME | leave NAME | die NAME | op NAME | difficulty peaceful|easy | tick N | status NAME
//   NAME /command (as that player) | /command (as the console)
package net.fabricmc.loader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1267;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                run(server, line);
            } catch (RuntimeException e) {
                System.out.println("[server] " + e);
            }
        }
    }

    public static MinecraftServer start() throws Exception {
        try (Reader modJson = new InputStreamReader(
                Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonElement entrypoints = JsonParser.parseReader(modJson).getAsJsonObject().get("entrypoints");
            // Only string entries under "main" in the first fabric.mod.json found are run; Fabric
            // Loader runs every mod's entrypoints, accepts object entries naming an adapter, and
            // on a dedicated server also runs "server" ones.
            for (JsonElement entrypoint : entrypoints.getAsJsonObject().getAsJsonArray("main")) {
                Class<?> type = Class.forName(entrypoint.getAsString());
                ((ModInitializer) type.getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
        return new MinecraftServer();
    }

    public static void run(MinecraftServer server, String line) {
        class_3324 players = server.method_3760();
        String[] words = line.trim().split(" +", 2);
        String rest = words.length > 1 ? words[1] : "";
        class_3222 player = players.getPlayer(rest);
        switch (words[0]) {
            case "" -> { }
            case "join" -> players.join(rest);
            case "op" -> players.op(rest);
            case "difficulty" -> server.getWorld().difficulty = rest.equals("peaceful") ? class_1267.field_5801 : class_1267.field_5805;
            case "tick" -> {
                // Ticks run only when asked, N at a time, whereas a real Minecraft server ticks
                // about twenty times a second by itself.
                for (int i = Integer.parseInt(rest); i > 0; i--) {
                    server.tick();
                }
            }
            case "leave", "die", "status" -> {
                if (player == null) {
                    System.out.println("[server] " + rest + " is not online");
                } else if (words[0].equals("leave")) {
                    players.leave(player);
                } else if (words[0].equals("die")) {
                    players.respawn(player);
                } else {
                    System.out.println("[status] " + player.status());
                }
            }
            default -> {
                class_3222 sender = players.getPlayer(words[0]);
                if (words[0].startsWith("/")) {
                    server.runCommand(null, line.trim().substring(1));
                } else if (sender != null && rest.startsWith("/")) {
                    server.runCommand(sender, rest.substring(1));
                } else {
                    System.out.println("[server] unknown line: " + line);
                }
            }
        }
    }
}
