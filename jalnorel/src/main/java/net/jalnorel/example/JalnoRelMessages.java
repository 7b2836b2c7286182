/*
 * Builds and sends each player's periodic status line and tracks the fatigue countdown, using the
 * shared maps in JalnoRelState. sendCachedMessage reuses a line for up to 20 ticks of the player's
 * own counter. Otherwise it asks generateStatusMessage for a new line, which shows remaining
 * fatigue seconds while fatigue is active. Outside fatigue the line shows obesity, movement and
 * hunger, plus a warning near the next fatigue. getTicksSinceLastFatigue is also called from the
 * commands and seeds a missing countdown.
 */
package net.jalnorel.example;

import static net.jalnorel.example.JalnoRelState.*;
import static net.jalnorel.example.JalnoRelUtils.*;

import java.util.UUID;

import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class JalnoRelMessages {

    private JalnoRelMessages() {}

    public static void sendCachedMessage(class_3222 player) {
        UUID playerId = player.method_5667();
        // The player's own tick counter, so the cache window below is measured per player.
        int currentTick = player.field_6012;

        Integer cacheTick = CACHE_TICK.get(playerId);
        // Example: a line cached at tick 100 is reused by a call at 119 and rebuilt by one at 120.
        // A missing tick entry always rebuilds.
        if (cacheTick != null && currentTick - cacheTick < 20) {
            class_2561 cached = MESSAGE_CACHE.get(playerId);
            // A tick entry without a cached message also falls through to a rebuild.
            if (cached != null) {
                player.method_7353(cached, true);
                return;
            }
        }

        class_2561 message = generateStatusMessage(player);
        player.method_7353(message, true);
        MESSAGE_CACHE.put(playerId, message);
        CACHE_TICK.put(playerId, currentTick);
        // The wall-clock time is stored alongside the tick, but nothing in this class reads it.
        MESSAGE_CACHE_TIME.put(playerId, System.currentTimeMillis());
    }

    private static class_2561 generateStatusMessage(class_3222 player) {
        UUID playerId = player.method_5667();

        // Active fatigue replaces the whole status line with the remaining seconds.
        if (FATIGUE_ACTIVE_PLAYERS.contains(playerId)) {
            // Stays 0 if the effect has already ended but the set is not yet updated. Integer
            // seconds, so 59 ticks shows 2.
            int remaining = 0;
            if (player.method_6059(class_1294.field_5919)) {
                remaining = player.method_6112(class_1294.field_5919).method_5584() / 20;
            }
            return class_2561.method_43470("§4[💤 УСТАЛОСТЬ! " + remaining + "с]");
        }

        int hunger = player.method_7344().method_7586();
        int obesityLevel = calculateObesityLevel(hunger);
        int speedLevel = calculateSpeedLevel(hunger);
        int slownessLevel = calculateSlownessLevel(hunger);

        StringBuilder message = new StringBuilder();

        // Основная часть
        switch (obesityLevel) {
            case 1 -> message.append("§7[🏃 ");
            case 2 -> message.append("§a[🚶 ");
            case 3 -> message.append("§e[🐖 ");
            case 4 -> message.append("§6[🐷 ");
            case 5 -> message.append("§c[🐘 ");
        }

        // Эффекты движения
        if (speedLevel > 0) {
            message.append(getSpeedEmoji(speedLevel)).append("+").append(speedLevel);
        } else if (slownessLevel > 0) {
            message.append(getSlownessEmoji(slownessLevel)).append("-").append(slownessLevel);
        } else {
            message.append("⚖");
        }

        message.append(" ").append(hunger).append("/20]");

        // Индикатор усталости
        if (!FATIGUE_ACTIVE_PLAYERS.contains(playerId) && !FATIGUE_COOLDOWN_UNTIL.containsKey(playerId)) {
            int ticksSinceFatigue = getTicksSinceLastFatigue(player);
            int ticksToNext = TICK_INTERVAL_FATIGUE - ticksSinceFatigue;

            // Shown only in the last 600 ticks and only while time remains. Example: 11700 since
            // gives 300 ticks = 15с; 12000 or more shows nothing.
            if (ticksToNext <= FATIGUE_WARNING_TICKS && ticksToNext > 0) {
                message.append(" §6⏰").append(ticksToNext / 20).append("с");
            }
        }

        return class_2561.method_43470(message.toString());
    }

    /**
     * The first call for a player records the current tick and returns 0, so any caller, including
     * showInfo, can start the countdown.
     */
    public static int getTicksSinceLastFatigue(class_3222 player) {
        Integer lastTick = LAST_FATIGUE_TICK.get(player.method_5667());
        if (lastTick == null) {
            LAST_FATIGUE_TICK.put(player.method_5667(), player.field_6012);
            return 0;
        }
        // Can exceed TICK_INTERVAL_FATIGUE when fatigue has not yet been triggered.
        return player.field_6012 - lastTick;
    }

}
