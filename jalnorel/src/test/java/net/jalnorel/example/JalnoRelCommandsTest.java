/*
 * Runs the /jalnorel subcommands as console lines against the shared server and checks the chat,
 * feedback, error, broadcast and status lines printed for them. Before each test Admin is opped
 * and joined, so the op-only subcommands can be run as Admin and then refused for players who are
 * not opped. Each test joins its own players, because the teardown in ServerTest makes everyone
 * leave.
 */
package net.jalnorel.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JalnoRelCommandsTest extends ServerTest {

    /**
     * This runs before every test because the teardown of the previous test has made Admin leave.
     */
    @BeforeEach
    void admin() {
        run("op Admin", "join Admin");
    }

    @Test
    void giveAppliesModeAndEffectsAndIsRefusedWithoutOp() {
        run("join Gina");
        String refused = run("Gina /jalnorel give");
        // Gina is not opped, so give is refused and the refusal shows up as an error line sent to
        // her.
        assertTrue(refused.contains("[error -> Gina]"), refused);

        String out = run("Admin /jalnorel give Gina", "status Gina");
        assertTrue(out.contains("[chat -> Gina] §a✅ Фэт-режим активирован!"), out);
        assertTrue(out.contains("[feedback -> Admin] §aРежим выдан игроку Gina"), out);
        // Food 20: slowness level 3, mining fatigue level 4, hunger, and survival exhaustion.
        assertTrue(out.contains("exhaustion 0.2"), out);
        // The status lines use the form "name amplifier (duration)", so "slowness 2 (300)" is
        // level 3 lasting 300 ticks.
        assertTrue(out.contains("slowness 2 (300)") && out.contains("mining_fatigue 3 (300)")
                && out.contains("hunger 0 (300)"), out);
    }

    @Test
    void clearRemovesModeAndEffects() {
        run("join Cleo", "Admin /jalnorel give Cleo");
        String out = run("Admin /jalnorel clear Cleo", "status Cleo", "Cleo /jalnorel info");
        assertTrue(out.contains("[chat -> Cleo] §c❌ Фэт-режим деактивирован!"), out);
        assertTrue(out.contains("effects []"), out);
        assertTrue(out.contains("нет Фэт-режима"), out);
    }

    @Test
    void checkShowsModeForOpsOnly() {
        run("join Carl");
        assertTrue(run("Admin /jalnorel check Carl").contains("Фэт-режим: §7Не активен"));
        run("Admin /jalnorel give Carl");
        assertTrue(run("Admin /jalnorel check Carl").contains("Фэт-режим: §2Активен"));
        // Carl is not opped, so check is refused even when he asks about himself.
        assertTrue(run("Carl /jalnorel check").contains("[error -> Carl]"));
    }

    @Test
    void infoIsOpenToAnyone() {
        // A line that starts with a slash is run by the console, so Ivan gets the mode without
        // anyone being opped.
        run("join Ivan", "join Olga", "/jalnorel give Ivan");
        String own = run("Ivan /jalnorel info");
        assertTrue(own.contains("§6📊 Твой §6Фэт-статус:"), own);
        // Food is 20 right after joining, and JalnoRelUtilsTest shows that food 20 gives obesity
        // level 5.
        assertTrue(own.contains("Уровень ожирения: §c🐘 §e5/5"), own);
        // Right after give, the full 12000 ticks remain, and at 20 ticks a second that is 600
        // seconds, shown as 10:00.
        assertTrue(own.contains("§7След. усталость: §e10:00"), own);
        String other = run("Olga /jalnorel info Ivan");
        assertTrue(other.contains("§6📊 Игрока §eIvan §6Фэт-статус:"), other);
    }

    @Test
    void hungerSetsTheCallersFoodLevelWithinBounds() {
        String out = run("Admin /jalnorel hunger 5", "status Admin");
        assertTrue(out.contains("[feedback -> Admin] §aСытость: 5"), out);
        assertTrue(out.contains("food 5,"), out);
        // Food stops at 20, so 21 is rejected by the argument bounds before the command runs.
        assertTrue(run("Admin /jalnorel hunger 21").contains("[error -> Admin]"));
    }

    @Test
    void fatigueTestTriggersFatigue() {
        // With no player name, give applies to the player who sends it.
        run("Admin /jalnorel give");
        String out = run("Admin /jalnorel fatigue test", "status Admin");
        assertTrue(out.contains("[chat -> Admin] §4💤 ЖИРОВАЯ УСТАЛОСТЬ! Не могу двигаться..."), out);
        assertTrue(out.contains("[broadcast] §8[Фэт-режим] §7Admin §8устал от жира!"), out);
        assertTrue(out.contains("[feedback -> Admin] §6Усталость вызвана"), out);
        assertTrue(out.contains("blindness 0 (100)") && out.contains("slowness 255 (100)"), out);
    }
}
