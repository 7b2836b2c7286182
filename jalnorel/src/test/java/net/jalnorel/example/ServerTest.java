package net.jalnorel.example;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

import net.fabricmc.loader.Launcher;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * One server for all tests, started as the launcher starts it; tests feed it console lines and
 * read what it prints. Each test uses its own player names and leaves with everyone at its end.
 */
public abstract class ServerTest {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    protected static MinecraftServer server;

    @BeforeAll
    static void startServer() throws Exception {
        if (server == null) {
            System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
            server = Launcher.start();
        }
    }

    @AfterEach
    void stopQuizAndLeave() {
        run("/jalnorel quiz stop");
        for (class_3222 player : server.method_3760().method_14571()) {
            run("leave " + player.method_5477().getString());
        }
    }

    /** Runs console lines and returns what they printed. */
    protected static String run(String... lines) {
        int from = printed().length();
        for (String line : lines) {
            Launcher.run(server, line);
        }
        return printed().substring(from);
    }

    /**
     * Ticks the server until the mod's own threads have handed it the work that prints text, and
     * returns all printed since mark.
     */
    protected static String await(int mark, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            run("tick 1");
            if (printed().substring(mark).contains(text)) {
                return printed().substring(mark);
            }
            Thread.sleep(100);
        }
        return fail("not printed: " + text + "\n" + printed().substring(mark));
    }

    protected static int mark() {
        return printed().length();
    }

    protected static UUID uuid(String name) {
        return server.method_3760().getPlayer(name).method_5667();
    }

    protected static String printed() {
        return OUT.toString(StandardCharsets.UTF_8);
    }
}
