/*
 * Entry point of the mod, which Fabric calls once through onInitialize to register the commands,
 * the quiz command, the server tick driver in JalnoRelTickHandler, and listeners for respawn and
 * disconnect. Those two listeners keep per-player entries in JalnoRelState consistent with the new
 * entity's field_6012 counter. The rest of the class is a self-contained loop over its own private
 * sets and maps, which are separate collections from those in JalnoRelState. It also holds level
 * and emoji helpers that map a hunger value to effect levels and a level to display text.
 */
package net.jalnorel.example;

import static net.jalnorel.example.JalnoRelEffects.triggerFatigue;
import static net.jalnorel.example.JalnoRelEffects.updatePlayerEffects;
import static net.jalnorel.example.JalnoRelMessages.getTicksSinceLastFatigue;
import static net.jalnorel.example.JalnoRelMessages.sendCachedMessage;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.jalnorel.example.quiz.QuizCommand;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class JalnoRelMod implements ModInitializer {

    // The earlier single-class form of the mod. Nothing calls it: JalnoRelState, JalnoRelUtils
    // and JalnoRelTickHandler hold what runs.
    // КОНСТАНТЫ ДЛЯ ОПТИМИЗАЦИИ
    private static final int TICK_INTERVAL_HUNGER = 200; // 10 секунд
    private static final int TICK_INTERVAL_MESSAGE = 100; // 5 секунд
    private static final int TICK_INTERVAL_FATIGUE = 12000; // 10 минут (200 * 60)
    private static final int TICK_DURATION_FATIGUE = 100; // 5 секунд

    // КЭШИ ДЛЯ ОПТИМИЗАЦИИ
    private static final Set<UUID> FAT_MODE_PLAYERS = new ConcurrentSkipListSet<>();
    private static final Set<UUID> FATIGUE_ACTIVE_PLAYERS = new ConcurrentSkipListSet<>();
    private static final Set<UUID> FATIGUE_COOLDOWN_PLAYERS = new ConcurrentSkipListSet<>();

    // КЭШИ ДЛЯ ЧАСТОТНЫХ ОПЕРАЦИЙ
    private static final Map<UUID, Integer> LAST_HUNGER_TICK = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> LAST_MESSAGE_TICK = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> LAST_FATIGUE_TICK = new ConcurrentHashMap<>();
    private static final Map<UUID, class_2561> MESSAGE_CACHE = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> CACHE_TICK = new ConcurrentHashMap<>();

    @Override
    public void onInitialize() {
        System.out.println("[JalnoRel] === NEW VERSION 1.2.0 STARTING ===");
        
        // Регистрация команд
        JalnoRelCommands.register();
        QuizCommand.register();
        
        // Регистрация обработчиков событий
        JalnoRelTickHandler.register();
        registerRespawnHandler();
        registerDisconnectHandler();
        
        System.out.println("[JalnoRel] === ALL HANDLERS REGISTERED ===");
    }

    /**
     * Обработчик респавна игрока
     */
    private void registerRespawnHandler() {
        // State is keyed by UUID, which the respawned entity shares with the old one, so the
        // lookups below find the same entries; the alive flag is ignored and every respawn is
        // handled alike.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            UUID playerId = newPlayer.method_5667();
            System.out.println("[JalnoRel] Respawn detected: " + newPlayer.method_5477().getString() + 
                             " inMode=" + JalnoRelState.FAT_MODE_PLAYERS.contains(playerId));
            
            if (JalnoRelState.FAT_MODE_PLAYERS.contains(playerId)) {
                // Сбрасываем все состояния кроме FAT_MODE_PLAYERS
                JalnoRelState.LAST_FATIGUE_TICK.put(playerId, newPlayer.field_6012);
                // With no entry, the tick handler's null checks fire on the next tick, so the
                // message and effect refresh run at once instead of waiting out 100 or 200 ticks.
                JalnoRelState.LAST_HUNGER_TICK.remove(playerId);
                JalnoRelState.LAST_MESSAGE_TICK.remove(playerId);
                JalnoRelState.LAST_BLOCK_BREAK_TICK.remove(playerId);
                // Clearing both the active set and the cooldown sends the respawned player
                // straight to the interval check on the next tick.
                JalnoRelState.FATIGUE_ACTIVE_PLAYERS.remove(playerId);
                JalnoRelState.FATIGUE_COOLDOWN_UNTIL.remove(playerId);
                JalnoRelState.MESSAGE_CACHE.remove(playerId);
                JalnoRelState.CACHE_TICK.remove(playerId);
                JalnoRelState.MESSAGE_CACHE_TIME.remove(playerId);
                
                // Применяем эффекты заново
                JalnoRelEffects.updatePlayerEffects(newPlayer);
                
                newPlayer.method_7353(class_2561.method_43470("§6💪 Жир вернулся после смерти!"), false);
            }
        });
    }

    /**
     * Обработчик отключения игрока
     */
    private void registerDisconnectHandler() {
        // FAT_MODE_PLAYERS and the fatigue maps are kept, so mode and fatigue carry over to a
        // reconnect. The reconnected player's field_6012 starts again at 0, so the kept fatigue
        // ticks are stored relative to the age at disconnect.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID playerId = handler.method_32311().method_5667();
            int age = handler.method_32311().field_6012;
            // Only the difference is kept: a fatigue tick of 1000 at age 4000 is stored as -3000,
            // and a counter restarting at 0 is again 3000 ahead of it; computeIfPresent creates
            // nothing for absent ids.
            JalnoRelState.LAST_FATIGUE_TICK.computeIfPresent(playerId, (id, tick) -> tick - age);
            // An end tick of 5200 at age 5000 becomes 200, so after reconnect the tick handler's
            // field_6012 < 200 check holds the cooldown for the remaining 200 ticks.
            // FATIGUE_ACTIVE_PLAYERS is not touched, so a fatigued player stays in it until the
            // method_6059 check fails.
            JalnoRelState.FATIGUE_COOLDOWN_UNTIL.computeIfPresent(playerId, (id, tick) -> tick - age);
            // Old counter values would exceed the restarted counter: a last hunger tick of 9000
            // against a new 0 gives -9000, which blocks the refresh until the counter catches up.
            JalnoRelState.LAST_HUNGER_TICK.remove(playerId);
            JalnoRelState.LAST_MESSAGE_TICK.remove(playerId);
            JalnoRelState.LAST_BLOCK_BREAK_TICK.remove(playerId);
            JalnoRelState.MESSAGE_CACHE.remove(playerId);
            JalnoRelState.CACHE_TICK.remove(playerId);
            JalnoRelState.MESSAGE_CACHE_TIME.remove(playerId);
        });
    }
    /**
     * Same per-player pass as JalnoRelTickHandler, but driven at START_SERVER_TICK and reading
     * this class's private FAT_MODE_PLAYERS.
     */
    private void registerTickHandler() {
        ServerTickEvents.START_SERVER_TICK.register(server -> {
            // ОБРАБОТКА ТОЛЬКО ИГРОКОВ С АКТИВНЫМ РЕЖИМОМ
            for (UUID playerId : FAT_MODE_PLAYERS) {
                // The UUID lookup returns null for a player who is not on the server; such ids are
                // skipped but kept in the set.
                class_3222 player = server.method_3760().method_14602(playerId);
                if (player != null && player.method_5805()) {
                    processPlayerTick(player);
                }
            }

            // ОЧИСТКА КЭША РАЗ В МИНУТУ
            if (server.method_3780() % 1200 == 0) {
                cleanupCache();
            }
        });
    }

    /**
     * The fatigue check runs first, so a fatigue that starts or ends in this call already decides
     * whether the effect refresh below is skipped.
     */
    private void processPlayerTick(class_3222 player) {
        UUID playerId = player.method_5667();
        int currentTick = player.field_6012;

        // 1. ПРОВЕРКА УСТАЛОСТИ
        checkAndUpdateFatigue(player);

        // 2. ОПТИМИЗИРОВАННАЯ ОТПРАВКА СООБЩЕНИЙ
        Integer lastMsgTick = LAST_MESSAGE_TICK.get(playerId);
        // A null entry sends at once; after a send at tick 300, the next goes out at tick 400 or
        // later.
        if (lastMsgTick == null || currentTick - lastMsgTick >= TICK_INTERVAL_MESSAGE) {
            LAST_MESSAGE_TICK.put(playerId, currentTick);
            sendCachedMessage(player);
        }

        // 3. ОПТИМИЗИРОВАННЫЕ ЭФФЕКТЫ
        Integer lastHungerTick = LAST_HUNGER_TICK.get(playerId);
        if (lastHungerTick == null || currentTick - lastHungerTick >= TICK_INTERVAL_HUNGER) {
            LAST_HUNGER_TICK.put(playerId, currentTick);

            // The hunger mark still advances while fatigued, so after fatigue ends the next
            // refresh can wait up to 200 ticks.
            if (!FATIGUE_ACTIVE_PLAYERS.contains(playerId)) {
                updatePlayerEffects(player);
            }
        }
    }

    private void checkAndUpdateFatigue(class_3222 player) {
        UUID playerId = player.method_5667();

        if (FATIGUE_ACTIVE_PLAYERS.contains(playerId)) {
            // Fatigue ends only when the method_6059 check for class_1294.field_5919 fails, so its
            // length follows that effect rather than any counter here.
            if (!player.method_6059(class_1294.field_5919)) {
                FATIGUE_ACTIVE_PLAYERS.remove(playerId);
                FATIGUE_COOLDOWN_PLAYERS.add(playerId);

                player.method_7353(
                        class_2561.method_43470("§aУсталость прошла"),
                        false
                );
            }
            // While fatigued, neither a new trigger nor a warning can happen.
            return;
        }

        // Once an id is in the cooldown set, this method returns here every tick. Only
        // triggerFatigue or clearJalnoRel removes it, so the automatic trigger below stays off
        // until one of those runs.
        if (FATIGUE_COOLDOWN_PLAYERS.contains(playerId)) {
            return;
        }

        int ticksSinceFatigue = getTicksSinceLastFatigue(player);

        if (ticksSinceFatigue >= TICK_INTERVAL_FATIGUE) {
            triggerFatigue(player);
        } else if (ticksSinceFatigue >= TICK_INTERVAL_FATIGUE - JalnoRelState.FATIGUE_WARNING_TICKS && player.field_6012 % 200 == 0) {
            // Integer division truncates: 11500 ticks gives (12000 - 11500) / 20 = 25 seconds, and
            // 11990 gives 0.
            int secondsLeft = (TICK_INTERVAL_FATIGUE - ticksSinceFatigue) / 20;
            player.method_7353(
                    class_2561.method_43470("§6⚠ Усталость через " + secondsLeft + " сек"),
                    true
            );
        }
    }

    private void cleanupCache() {
        long currentTime = System.currentTimeMillis();
        MESSAGE_CACHE.entrySet().removeIf(entry ->
                currentTime - entry.getValue().getString().hashCode() > 30000L);
    }

    // МЕТОДЫ РАСЧЕТА УРОВНЕЙ
    private int calculateObesityLevel(int hunger) {
        // Bounds are inclusive and checked in rising order: hunger 10 gives level 3, and any value
        // at or below 4, negatives included, gives 1.
        if (hunger <= 4) return 1;
        else if (hunger <= 8) return 2;
        else if (hunger <= 12) return 3;
        else if (hunger <= 16) return 4;
        else return 5;
    }

    private int calculateSpeedLevel(int hunger) {
        // Hunger 5 to 6 yields speed 1 while calculateObesityLevel already reports level 2 for it;
        // 7 and above give 0.
        if (hunger <= 2) return 3;
        else if (hunger <= 4) return 2;
        else if (hunger <= 6) return 1;
        return 0;
    }

    private int calculateSlownessLevel(int hunger) {
        // Hunger 10 gives slowness 1 and, through calculateMiningFatigueLevel, mining fatigue 1.
        if (hunger <= 8) return 0;
        else if (hunger <= 12) return 1;
        else if (hunger <= 16) return 2;
        else return 3;
    }

    private int calculateMiningFatigueLevel(int hunger) {
        if (hunger <= 6) return 0;
        else if (hunger <= 10) return 1;
        else if (hunger <= 14) return 2;
        else if (hunger <= 18) return 3;
        else return 4;
    }

    // МЕТОДЫ ДЛЯ ВЫВОДА ИНФОРМАЦИИ
    private String getSpeedEmoji(int level) {
        // The § pairs are Minecraft formatting codes that colour the glyph after them; levels
        // outside 0 to 3 fall to the grey default.
        return switch (level) {
            case 0 -> "§7🚶";
            case 1 -> "§a🏃";
            case 2 -> "§e⚡";
            case 3 -> "§6🚀";
            default -> "§7❓";
        };
    }

    private String getSlownessEmoji(int level) {
        return switch (level) {
            case 0 -> "§a⚡";
            case 1 -> "§e🐢";
            case 2 -> "§6🐌";
            case 3 -> "§c🪨";
            default -> "§7❓";
        };
    }

    private String getMiningFatigueEmoji(int level) {
        return switch (level) {
            case 0 -> "§a⛏";
            case 1 -> "§e⛏";
            case 2 -> "§6⛏";
            case 3 -> "§c⛏";
            case 4 -> "§4⛏";
            // Unlike the other emoji helpers, the default keeps the pickaxe glyph and changes only
            // the colour.
            default -> "§7⛏";
        };
    }

    private String getObesityEmoji(int level) {
        return switch (level) {
            case 1 -> "§7🏃";
            case 2 -> "§a🚶";
            case 3 -> "§e🐖";
            case 4 -> "§6🐷";
            case 5 -> "§c🐘";
            default -> "❓";
        };
    }

    private String getObesityDescription(int level) {
        return switch (level) {
            case 1 -> "§7Голодный → ИЩУ ЕДУ!";
            case 2 -> "§aВ норме";
            case 3 -> "§eНабираю вес";
            case 4 -> "§6Толстею";
            case 5 -> "§cОЧЕНЬ ТОЛСТЫЙ!";
            default -> "§7Неизвестно";
        };
    }

    private String getSpeedInfo(int level) {
        // Level 0 returns fixed text without an emoji; every other level, out-of-range ones
        // included, goes through getSpeedEmoji and its default.
        if (level == 0) return "§7🏃 Скорость: §7нет";
        return "§7🏃 Скорость: " + getSpeedEmoji(level) + " §e" + level + " ур.";
    }

    private String getSlownessInfo(int level) {
        if (level == 0) return "§7🐌 Замедление: §aнет";
        return "§7🐌 Замедление: " + getSlownessEmoji(level) + " §e" + level + " ур.";
    }

    private String getFatigueInfo(int level) {
        if (level == 0) return "§7⛏ Усталость: §aнет";
        return "§7⛏ Усталость: " + getMiningFatigueEmoji(level) + " §e" + level + " ур.";
    }
}
