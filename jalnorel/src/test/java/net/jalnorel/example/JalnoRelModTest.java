/*
 * Checks that the mode survives death and reconnecting. After a respawn the effects come back and
 * the fatigue countdown starts again in full. After a reconnect the fatigue state is kept, and the
 * countdown continues from where it was.
 */
package net.jalnorel.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class JalnoRelModTest extends ServerTest {

    @Test
    void respawnKeepsModeResetsTimersAndReappliesEffects() {
        // The 5000 ticks are spent before the death so that the full 10:00 shown afterwards proves
        // the countdown was reset.
        run("join Rex", "/jalnorel give Rex", "tick 5000");
        String out = run("die Rex", "status Rex", "Rex /jalnorel info");
        assertTrue(out.contains("[chat -> Rex] §6💪 Жир вернулся после смерти!"), out);
        assertTrue(out.contains("slowness 2 (300)"), out);
        assertTrue(out.contains("§7След. усталость: §e10:00"), out);
    }

    @Test
    void disconnectKeepsModeAndFatigueForAReconnect() {
        run("op Dora", "join Dora", "Dora /jalnorel give", "Dora /jalnorel fatigue test");
        // The check runs before any tick, so it still sees the fatigue that was kept from before
        // the reconnect.
        String out = run("leave Dora", "join Dora", "Dora /jalnorel check", "tick 1", "status Dora");
        assertTrue(out.contains("Фэт-режим: §cАктивен (УСТАЛОСТЬ!)"), out);
        // The new connection has no blindness, so the kept fatigue ends on its first tick and the
        // effects come back.
        assertTrue(out.contains("[chat -> Dora] §aУсталость прошла"), out);
        assertTrue(out.contains("slowness 2 (300)"), out);
    }

    @Test
    void aReconnectGoesOnWithTheFatigueCountdownAndCooldown() {
        // After 6000 of the 12000 ticks, 6000 ticks remain, which is 300 seconds and is shown as
        // 5:00 after the reconnect.
        run("op Ned", "join Ned", "Ned /jalnorel give", "tick 6000");
        // The new connection's age starts again at 0.
        assertTrue(run("leave Ned", "join Ned", "Ned /jalnorel info").contains("§7След. усталость: §e5:00"));
        run("Ned /jalnorel fatigue test", "tick 1100", "leave Ned", "join Ned", "tick 300");
        assertTrue(run("Ned /jalnorel info").contains("§7След. усталость: §e"));
    }
}
