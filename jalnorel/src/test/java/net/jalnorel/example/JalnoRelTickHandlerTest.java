/*
 * Advances the shared server tick by tick and checks each periodic job of the mod's tick handler
 * through printed lines and the static maps of JalnoRelState. These jobs are the effect refresh
 * every 200 ticks, the action bar every 100 ticks, and fatigue after 12000 ticks with warnings,
 * block breaking and a cooldown. They also include the timed cleanup of the message cache. Some
 * tests write the state maps directly to reach a case, such as a fatigue long overdue or a cache
 * entry already too old.
 */
package net.jalnorel.example;

import static net.jalnorel.example.JalnoRelState.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2338;

class JalnoRelTickHandlerTest extends ServerTest {

    @Test
    void effectsFollowTheFoodLevelEvery200Ticks() {
        // Food 2 gives speed level 3 (amplifier 2) and slowness 0. The food is changed after the
        // first tick, so only the next refresh can pick it up.
        run("op Fay", "join Fay", "Fay /jalnorel give", "tick 1", "Fay /jalnorel hunger 2");
        // After 1 + 199 ticks the effects still match food 20, and the 200th tick brings the
        // refresh.
        assertTrue(run("tick 199", "status Fay").contains("slowness 2"));
        String out = run("tick 1", "status Fay");
        assertTrue(out.contains("speed 2 (300)") && out.contains("weakness 0 (300)"), out);
        assertFalse(out.contains("slowness"), out);
    }

    @Test
    void peacefulRefillsFoodOnRefresh() {
        run("op Pam", "join Pam", "Pam /jalnorel give", "Pam /jalnorel hunger 3", "difficulty peaceful");
        // Difficulty is put back to easy in the same run because the server is shared by all
        // tests.
        String out = run("tick 1", "status Pam", "difficulty easy");
        assertTrue(out.contains("food 20,"), out);
    }

    @Test
    void statusGoesToTheActionBarEvery100Ticks() {
        run("join Abe", "/jalnorel give Abe");
        assertTrue(run("tick 1").contains("[actionbar -> Abe] §c[🐘 §c🪨-3 20/20]"));
        // The first tick printed the action bar, and the next 99 ticks print none, so the 100th
        // tick is the next one to print it.
        assertFalse(run("tick 99").contains("[actionbar -> Abe]"));
        assertTrue(run("tick 1").contains("[actionbar -> Abe]"));
    }

    @Test
    void fatigueComesAfter12000TicksWithWarningsAndEndsIntoCooldown() {
        run("join Fred", "/jalnorel give Fred");
        // The first warning comes 30 seconds, or 600 ticks, before tick 12000, which is tick
        // 11400, so up to tick 11399 there is none.
        assertFalse(run("tick 11399").contains("Усталость через"));
        // 11399 + 601 reaches tick 12000, which covers the warnings at 30, 20 and 10 seconds and
        // the start of fatigue.
        String out = run("tick 601", "status Fred");
        assertTrue(out.contains("[actionbar -> Fred] §6⚠ Усталость через 30 сек")
                && out.contains("через 20 сек") && out.contains("через 10 сек"), out);
        assertTrue(out.contains("[chat -> Fred] §4💤 ЖИРОВАЯ УСТАЛОСТЬ! Не могу двигаться..."), out);
        assertTrue(out.contains("[broadcast] §8[Фэт-режим] §7Fred §8устал от жира!"), out);
        assertTrue(out.contains("blindness 0 (100)") && out.contains("slowness 255 (100)"), out);
        // The blindness lasts 100 ticks, so fatigue ends at tick 12100 after joining.
        assertTrue(run("tick 100").contains("[chat -> Fred] §aУсталость прошла"));
        // The cooldown is counted from the tick on which fatigue ended, not from the tick on which
        // it began.
        assertEquals(12100 + FATIGUE_COOLDOWN_TICKS, FATIGUE_COOLDOWN_UNTIL.get(uuid("Fred")));
    }

    @Test
    void fatigueBreaksTheBlockUnderThePlayerEvery20Ticks() {
        run("op Bea", "join Bea", "Bea /jalnorel give", "Bea /jalnorel fatigue test", "tick 1");
        UUID id = uuid("Bea");
        // The first block is broken on the first tick of fatigue, and that tick is stored as 1.
        assertEquals(1, LAST_BLOCK_BREAK_TICK.get(id));
        assertFalse(server.getWorld().method_22352(new class_2338(0, 63, 0), true), "already broken");
        run("tick 19");
        assertEquals(1, LAST_BLOCK_BREAK_TICK.get(id));
        run("tick 1");
        // 19 more ticks leave the stored tick at 1, and the 20th tick breaks again and stores 21.
        assertEquals(21, LAST_BLOCK_BREAK_TICK.get(id));
    }

    @Test
    void cacheEntriesAreDroppedOnceOlderThan30Seconds() {
        // Joining at server tick 650 keeps the player's messages off the cleanup ticks (multiples
        // of 1200), which would cache a fresh entry.
        run("tick " + Math.floorMod(650 - server.method_3780(), 1200));
        run("join Cody", "/jalnorel give Cody", "tick 1");
        UUID id = uuid("Cody");
        assertTrue(MESSAGE_CACHE_TIME.containsKey(id));
        run("tick 549");
        // The entry's time is set back 31 seconds in real time so that the cleanup on the next
        // tick finds it older than 30 seconds.
        MESSAGE_CACHE_TIME.put(id, System.currentTimeMillis() - 31_000);
        run("tick 1");
        assertFalse(MESSAGE_CACHE.containsKey(id));
        assertFalse(MESSAGE_CACHE_TIME.containsKey(id));
    }

    @Test
    void cooldownHoldsOffANewFatigueUntilItEnds() {
        // The test fatigue starts at once and ends 100 ticks later, after which the info line
        // shows the cooldown.
        run("op Cole", "join Cole", "Cole /jalnorel give", "Cole /jalnorel fatigue test", "tick 100");
        assertTrue(run("Cole /jalnorel info").contains("§a✅ Отдых после усталости"));
        // Setting the last fatigue far in the past makes the 12000-tick countdown already due, so
        // only the cooldown can hold the next fatigue off.
        LAST_FATIGUE_TICK.put(uuid("Cole"), -20000);
        assertFalse(run("tick 1199").contains("ЖИРОВАЯ УСТАЛОСТЬ"));
        // The new fatigue comes on the 1200th tick after the first one ended.
        assertTrue(run("tick 1").contains("[chat -> Cole] §4💤 ЖИРОВАЯ УСТАЛОСТЬ!"));
    }

    @Test
    void statusCountdownShowsOnlyInTheLast600TicksOutsideFatigueAndCooldown() {
        run("join Stan", "/jalnorel give Stan");
        // The action bar runs on ticks 1, 101, and so on. At tick 11301, 699 ticks remain, which
        // is more than 600, so no countdown is shown.
        assertFalse(run("tick 11301").contains("⏰"));
        // At tick 11401, 599 ticks remain, and 599 / 20 is 29.95, which is shown as 29 seconds.
        assertTrue(run("tick 100").contains("[actionbar -> Stan] §c[🐘 §c🪨-3 20/20] §6⏰29с"));
        run("tick 599");
        String fatigued = run("tick 100");
        // The action bar on tick 12001 has 99 ticks of fatigue left, shown as 4 seconds, and no
        // countdown.
        assertTrue(fatigued.contains("[actionbar -> Stan] §4[💤 УСТАЛОСТЬ! 4с]"), fatigued);
        assertFalse(fatigued.contains("⏰"), fatigued);
        // In cooldown, with 499 ticks to the next fatigue.
        LAST_FATIGUE_TICK.put(uuid("Stan"), 12100 - 11500);
        // Even though 499 ticks is within the last 600, the cooldown keeps the countdown off the
        // action bar.
        String cooldown = run("tick 1");
        assertTrue(cooldown.contains("[actionbar -> Stan]") && !cooldown.contains("⏰"), cooldown);
    }
}
