/*
 * Drives one player's fatigue state, the status effects that follow the food level, and paced
 * block breaking under the player. triggerFatigue marks the player in the shared JalnoRelState
 * collections, stamps the player's age and applies two effects for TICK_DURATION_FATIGUE.
 * updatePlayerEffects rebuilds a fixed set of effects from the food level on each call.
 * breakBlocksUnderPlayer keeps its own per-player stamp in LAST_BLOCK_BREAK_TICK.
 */
package net.jalnorel.example;

import static net.jalnorel.example.JalnoRelState.*;
import static net.jalnorel.example.JalnoRelUtils.*;

import java.util.UUID;

import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class JalnoRelEffects {

    private JalnoRelEffects() {}

    public static void triggerFatigue(class_3222 player) {
        UUID playerId = player.method_5667();

        FATIGUE_ACTIVE_PLAYERS.add(playerId);
        // A new fatigue drops any cooldown still recorded for this player.
        FATIGUE_COOLDOWN_UNTIL.remove(playerId);
        // field_6012 is the player's own age counter, not the server's tick count, so this stamp
        // can only be compared with the same player's age.
        LAST_FATIGUE_TICK.put(playerId, player.field_6012);

        player.method_6092(new class_1293(class_1294.field_5919, TICK_DURATION_FATIGUE, 0, false, true, true));
        // Amplifier 255 is effect level 256. Both effects last TICK_DURATION_FATIGUE ticks.
        player.method_6092(new class_1293(class_1294.field_5909, TICK_DURATION_FATIGUE, 255, false, true, true));

        player.method_7353(
                class_2561.method_43470("§4💤 ЖИРОВАЯ УСТАЛОСТЬ! Не могу двигаться..."),
                false
        );

        // Broadcasting needs the server; without one, only the player's own message is sent.
        if (player.method_5682() != null) {
            player.method_5682().method_3760().method_43514(
                    class_2561.method_43470("§8[Фэт-режим] §7" + player.method_5477().getString() + " §8устал от жира!"),
                    false
            );
        }
    }

    public static void updatePlayerEffects(class_3222 player) {
        int hunger = player.method_7344().method_7586();

        // Удаляем старые эффекты
        player.method_6016(class_1294.field_5909);
        player.method_6016(class_1294.field_5904);
        player.method_6016(class_1294.field_5903);
        player.method_6016(class_1294.field_5911);
        player.method_6016(class_1294.field_5901);

        // Рассчитываем новые эффекты
        int speedLevel = calculateSpeedLevel(hunger);
        int slownessLevel = calculateSlownessLevel(hunger);
        int miningFatigueLevel = calculateMiningFatigueLevel(hunger);

        // Применяем эффекты
        if (speedLevel > 0) {
            // Speed wins over slowness: the else-if applies slowness only when speedLevel is 0 or
            // less. Levels count from 1 and amplifiers from 0, so speedLevel 2 gives amplifier 1.
            player.method_6092(new class_1293(class_1294.field_5904,
                    300, speedLevel - 1, false, true, true));
        } else if (slownessLevel > 0) {
            player.method_6092(new class_1293(class_1294.field_5909,
                    300, slownessLevel - 1, false, true, true));
        }

        if (miningFatigueLevel > 0) {
            player.method_6092(new class_1293(class_1294.field_5901,
                    300, miningFatigueLevel - 1, false, true, true));
        }

        // Applied on every call, whatever the food level.
        player.method_6092(new class_1293(class_1294.field_5903,
                300, 0, false, true, true));

        // Only food levels 0, 1 and 2 add field_5911.
        if (hunger < 3) {
            player.method_6092(new class_1293(class_1294.field_5911,
                    300, 0, false, true, true));
        }

        // Дополнительное истощение для игроков в режиме выживания
        if (!player.method_7337() && !player.method_7325()) {
            // Creative and spectator players get no extra exhaustion; everyone else gets 0.2 per
            // call.
            player.method_7322(0.2F);
        }

        if (player.method_37908().method_8407() == class_1267.field_5801) {
            // This runs after the effects were chosen, so this call still used the old food level
            // and only the next call sees 20.
            player.method_7344().method_7580(20);
        }
    }

    /**
     * Breaks the block under the player's feet, at most once every BLOCK_BREAK_INTERVAL ticks of
     * the player's own counter.
     */
    public static void breakBlocksUnderPlayer(class_3222 player) {
        UUID playerId = player.method_5667();
        Integer lastBreakTick = LAST_BLOCK_BREAK_TICK.get(playerId);
        // With no stored tick, the block breaks at once. With a last break at age 100, the next
        // one waits until age 100 + BLOCK_BREAK_INTERVAL.
        if (lastBreakTick != null && player.field_6012 - lastBreakTick < BLOCK_BREAK_INTERVAL) {
            return;
        }
        // The tick is stored before breaking, so the wait still applies when there was nothing
        // below to break.
        LAST_BLOCK_BREAK_TICK.put(playerId, player.field_6012);
        class_2338 pos = player.method_24515().method_10074();
        // The result is ignored; true is passed as the drop argument.
        player.method_37908().method_22352(pos, true);
    }
}
