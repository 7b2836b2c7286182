/*
 * Drives the mode from END_SERVER_TICK. Each UUID in JalnoRelState.FAT_MODE_PLAYERS whose player
 * is found and passes the method_5805 and method_7325 checks goes through the fatigue check, block
 * breaking while fatigued, and the message and effect refreshes on their own intervals. Fatigue
 * moves from active to a cooldown end tick in FATIGUE_COOLDOWN_UNTIL, then back to the interval
 * check once field_6012 reaches it. Every 1200 server ticks stale message caches are pruned, and
 * the quiz is advanced on each tick.
 */
package net.jalnorel.example;

import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.jalnorel.example.quiz.QuizCommand;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class JalnoRelTickHandler {
    
    private JalnoRelTickHandler() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Обрабатываем только активных игроков в режиме жира
            for (UUID playerId : JalnoRelState.FAT_MODE_PLAYERS) {
                class_3222 player = server.method_3760().method_14602(playerId);
                // Players not found are skipped but stay in the set, so the mode resumes when they
                // return.
                if (player != null && player.method_5805() && !player.method_7325()) {
                    processPlayerTick(player);
                }
            }
            
            // Очистка кэша каждые 60 секунд
            if (server.method_3780() % 1200 == 0) {
                cleanupCache();
            }
            
            // Тикаем викторину
            QuizCommand.tick();
        });
    }

    private static void processPlayerTick(class_3222 player) {
        UUID playerId = player.method_5667();
        int currentTick = player.field_6012;
        
        // Проверяем усталость
        checkAndUpdateFatigue(player);
        
        // Ломаем блоки если есть усталость
        if (JalnoRelState.FATIGUE_ACTIVE_PLAYERS.contains(playerId)) {
            JalnoRelEffects.breakBlocksUnderPlayer(player);
        }
        
        // Отправляем сообщение с кэшированием
        Integer lastMsgTick = JalnoRelState.LAST_MESSAGE_TICK.get(playerId);
        if (lastMsgTick == null || currentTick - lastMsgTick >= JalnoRelState.TICK_INTERVAL_MESSAGE) {
            JalnoRelState.LAST_MESSAGE_TICK.put(playerId, currentTick);
            JalnoRelMessages.sendCachedMessage(player);
        }
        
        // Обновляем бонусы
        Integer lastHungerTick = JalnoRelState.LAST_HUNGER_TICK.get(playerId);
        if (lastHungerTick == null || currentTick - lastHungerTick >= JalnoRelState.TICK_INTERVAL_HUNGER) {
            JalnoRelState.LAST_HUNGER_TICK.put(playerId, currentTick);
            if (!JalnoRelState.FATIGUE_ACTIVE_PLAYERS.contains(playerId)) {
                JalnoRelEffects.updatePlayerEffects(player);
            }
        }
    }

    private static void checkAndUpdateFatigue(class_3222 player) {
        UUID playerId = player.method_5667();
        
        // Проверяем завершение усталости
        if (JalnoRelState.FATIGUE_ACTIVE_PLAYERS.contains(playerId)) {
            if (!player.method_6059(class_1294.field_5919)) {
                JalnoRelState.FATIGUE_ACTIVE_PLAYERS.remove(playerId);
                // An effect ending at field_6012 8000 sets the cooldown end to 9200. Dropping the
                // hunger mark makes the effect refresh run on the next pass instead of waiting up
                // to 200 ticks.
                JalnoRelState.FATIGUE_COOLDOWN_UNTIL.put(playerId, player.field_6012 + JalnoRelState.FATIGUE_COOLDOWN_TICKS);
                JalnoRelState.LAST_HUNGER_TICK.remove(playerId);
                player.method_7353(class_2561.method_43470("§aУсталость прошла"), false);
            }
            return;
        }
        
        // Проверяем cooldown
        Integer cooldownUntil = JalnoRelState.FATIGUE_COOLDOWN_UNTIL.get(playerId);
        if (cooldownUntil != null) {
            if (player.field_6012 < cooldownUntil) {
                return;
            }
            // Once the end tick is reached, the entry is removed, so later ticks skip this branch.
            JalnoRelState.FATIGUE_COOLDOWN_UNTIL.remove(playerId);
        }
        
        int ticksSinceFatigue = JalnoRelMessages.getTicksSinceLastFatigue(player);
        
        if (ticksSinceFatigue >= JalnoRelState.TICK_INTERVAL_FATIGUE) {
            JalnoRelEffects.triggerFatigue(player);
        } else if (ticksSinceFatigue >= JalnoRelState.TICK_INTERVAL_FATIGUE - JalnoRelState.FATIGUE_WARNING_TICKS) {
            if (player.field_6012 % 200 == 0) {
                // Truncating division: 11500 ticks since fatigue gives 25 seconds, and 11990 gives
                // 0.
                int secondsLeft = (JalnoRelState.TICK_INTERVAL_FATIGUE - ticksSinceFatigue) / 20;
                player.method_7353(class_2561.method_43470("§6⚠ Усталость через " + secondsLeft + " сек"), true);
            }
        }
    }

    private static void cleanupCache() {
        long now = System.currentTimeMillis();
        // Pruning walks the time map, so only ids that have a time entry lose their MESSAGE_CACHE
        // and CACHE_TICK entries.
        JalnoRelState.MESSAGE_CACHE_TIME.entrySet().removeIf(entry -> {
            if (now - entry.getValue() > 30000) {
                UUID id = entry.getKey();
                JalnoRelState.MESSAGE_CACHE.remove(id);
                JalnoRelState.CACHE_TICK.remove(id);
                return true;
            }
            return false;
        });
    }
}
