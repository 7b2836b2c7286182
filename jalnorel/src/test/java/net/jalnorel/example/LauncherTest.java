/*
 * Checks that /jalnorel with no subcommand prints the help text as feedback to the player who sent
 * it.
 */
package net.jalnorel.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LauncherTest extends ServerTest {

    @Test
    void jalnorelPrintsHelp() {
        String out = run("join Steve", "Steve /jalnorel");
        assertTrue(out.contains("[feedback -> Steve] §6===== Fat Mode Mod ====="), out);
        assertTrue(out.contains("/jalnorel fatigue test - вызвать усталость"), out);
    }
}
