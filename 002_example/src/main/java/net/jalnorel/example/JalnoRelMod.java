package net.jalnorel.example;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class JalnoRelMod implements ModInitializer {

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
        System.out.println("[JalnoRel] Оптимизированный мод загружен!");

        registerCommands();
        registerTickHandler();
    }

    private void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("jalnorel")
                    .executes(context -> {
                        context.getSource().method_45068(
                                class_2561.method_43470(
                                        "§6===== Fat Mode Mod =====\n" +
                                        "§a● Доступны всем:\n" +
                                        "§7  /jalnorel info [игрок] - информация о статусе\n" +
                                        "§c● Требуют читов/op:\n" +
                                        "§7  /jalnorel give [игрок] - выдать режим\n" +
                                        "§7  /jalnorel clear [игрок] - убрать режим\n" +
                                        "§7  /jalnorel check [игрок] - проверить статус\n" +
                                        "§7  /jalnorel hunger <число> - установить сытость\n" +
                                        "§7  /jalnorel fatigue test - вызвать усталость"));
                        return 1;
                    })
                    .then(class_2170.method_9247("give")
                            .requires(source -> source.method_9259(2))
                            .executes(context -> giveJalnoRel(context.getSource(),
                                    context.getSource().method_44023()))
                            .then(class_2170.method_9244("target", class_2186.method_9305())
                                    .requires(source -> source.method_9259(2))
                                    .executes(context -> giveJalnoRel(context.getSource(),
                                            class_2186.method_9315(context, "target")))))
                    .then(class_2170.method_9247("clear")
                            .requires(source -> source.method_9259(2))
                            .executes(context -> clearJalnoRel(context.getSource(),
                                    context.getSource().method_44023()))
                            .then(class_2170.method_9244("target", class_2186.method_9305())
                                    .requires(source -> source.method_9259(2))
                                    .executes(context -> clearJalnoRel(context.getSource(),
                                            class_2186.method_9315(context, "target")))))
                    .then(class_2170.method_9247("check")
                            .requires(source -> source.method_9259(2))
                            .executes(context -> checkStatus(context.getSource(),
                                    context.getSource().method_44023()))
                            .then(class_2170.method_9244("target", class_2186.method_9305())
                                    .requires(source -> source.method_9259(2))
                                    .executes(context -> checkStatus(context.getSource(),
                                            class_2186.method_9315(context, "target")))))
                    .then(class_2170.method_9247("hunger")
                            .requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("amount", IntegerArgumentType.integer(0, 20))
                                    .executes(context -> {
                                        class_3222 player = context.getSource().method_44023();
                                        if (player != null) {
                                            int amount = IntegerArgumentType.getInteger(context, "amount");
                                            player.method_7344().method_7580(amount);
                                            context.getSource().method_45068(
                                                    class_2561.method_43470("§aСытость: " + amount));
                                        }
                                        return 1;
                                    })))
                    .then(class_2170.method_9247("fatigue")
                            .requires(source -> source.method_9259(2))
                            .then(class_2170.method_9247("test")
                                    .executes(context -> {
                                        class_3222 player = context.getSource().method_44023();
                                        // Does nothing for players without the mode, and still
                                        // returns 1.
                                        if (player != null && FAT_MODE_PLAYERS.contains(player.method_5667())) {
                                            triggerFatigue(player);
                                            context.getSource().method_45068(
                                                    class_2561.method_43470("§6Усталость вызвана"));
                                        }
                                        return 1;
                                    })))
                    .then(class_2170.method_9247("info")
                            .executes(context -> showInfo(context.getSource(),
                                    context.getSource().method_44023()))
                            .then(class_2170.method_9244("target", class_2186.method_9305())
                                    .executes(context -> showInfo(context.getSource(),
                                            class_2186.method_9315(context, "target")))))
            );
        });
    }

    private void registerTickHandler() {
        ServerTickEvents.START_SERVER_TICK.register(server -> {
            // ОБРАБОТКА ТОЛЬКО ИГРОКОВ С АКТИВНЫМ РЕЖИМОМ
            for (UUID playerId : FAT_MODE_PLAYERS) {
                // The lookup returns null for players who are offline. Their ids stay in the set,
                // held only in memory, and are skipped until they return.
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

    private void processPlayerTick(class_3222 player) {
        UUID playerId = player.method_5667();
        // Intervals are measured against this value read from the player, not the server counter
        // used for cleanup, so each player's timers run on their own clock.
        int currentTick = player.field_6012;

        // 1. ПРОВЕРКА УСТАЛОСТИ
        checkAndUpdateFatigue(player);

        // 2. ОПТИМИЗИРОВАННАЯ ОТПРАВКА СООБЩЕНИЙ
        Integer lastMsgTick = LAST_MESSAGE_TICK.get(playerId);
        // A null entry means no message has been sent since give or clear, so the first one goes
        // out at once. Example: last 100, now 199 waits; now 200 sends.
        if (lastMsgTick == null || currentTick - lastMsgTick >= TICK_INTERVAL_MESSAGE) {
            LAST_MESSAGE_TICK.put(playerId, currentTick);
            sendCachedMessage(player);
        }

        // 3. ОПТИМИЗИРОВАННЫЕ ЭФФЕКТЫ
        Integer lastHungerTick = LAST_HUNGER_TICK.get(playerId);
        if (lastHungerTick == null || currentTick - lastHungerTick >= TICK_INTERVAL_HUNGER) {
            LAST_HUNGER_TICK.put(playerId, currentTick);

            // Skipped while fatigue is active because updatePlayerEffects first removes
            // class_1294.field_5909, which would strip the amplifier-255 effect that
            // triggerFatigue applies.
            if (!FATIGUE_ACTIVE_PLAYERS.contains(playerId)) {
                updatePlayerEffects(player);
            }
        }
    }

    private void checkAndUpdateFatigue(class_3222 player) {
        UUID playerId = player.method_5667();

        // While fatigue is active, wait for the class_1294.field_5919 effect to end, then move the
        // id to cooldown. The early return keeps the countdown from running during fatigue.
        if (FATIGUE_ACTIVE_PLAYERS.contains(playerId)) {
            if (!player.method_6059(class_1294.field_5919)) {
                FATIGUE_ACTIVE_PLAYERS.remove(playerId);
                FATIGUE_COOLDOWN_PLAYERS.add(playerId);

                player.method_7353(
                        class_2561.method_43470("§aУсталость прошла"),
                        false
                );
            }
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
        } else if (ticksSinceFatigue >= TICK_INTERVAL_FATIGUE - 600 && player.field_6012 % 200 == 0) {
            int secondsLeft = (TICK_INTERVAL_FATIGUE - ticksSinceFatigue) / 20;
            player.method_7353(
                    class_2561.method_43470("§6⚠ Усталость через " + secondsLeft + " сек"),
                    true
            );
        }
    }

    /**
     * Marks the player active, lifts cooldown and restarts the 12000-tick countdown from now. Both
     * effects last TICK_DURATION_FATIGUE, and fatigue ends when class_1294.field_5919 is gone.
     */
    private void triggerFatigue(class_3222 player) {
        UUID playerId = player.method_5667();

        FATIGUE_ACTIVE_PLAYERS.add(playerId);
        FATIGUE_COOLDOWN_PLAYERS.remove(playerId);
        LAST_FATIGUE_TICK.put(playerId, player.field_6012);

        player.method_6092(new class_1293(class_1294.field_5919, TICK_DURATION_FATIGUE, 0, false, true, true));
        player.method_6092(new class_1293(class_1294.field_5909, TICK_DURATION_FATIGUE, 255, false, true, true));

        player.method_7353(
                class_2561.method_43470("§4💤 ЖИРОВАЯ УСТАЛОСТЬ! Не могу двигаться..."),
                false
        );

        // method_5682 can be null; then the broadcast is skipped but the effects and the player's
        // own message still apply.
        if (player.method_5682() != null) {
            player.method_5682().method_3760().method_43514(
                    class_2561.method_43470("§8[Фэт-режим] §7" + player.method_5477().getString() + " §8устал от жира!"),
                    false
            );
        }
    }

    private void sendCachedMessage(class_3222 player) {
        UUID playerId = player.method_5667();
        int currentTick = player.field_6012;

        Integer cacheTick = CACHE_TICK.get(playerId);
        if (cacheTick != null && currentTick - cacheTick < 20) {
            class_2561 cached = MESSAGE_CACHE.get(playerId);
            if (cached != null) {
                player.method_7353(cached, true);
                return;
            }
        }

        class_2561 message = generateStatusMessage(player);
        player.method_7353(message, true);
        MESSAGE_CACHE.put(playerId, message);
        CACHE_TICK.put(playerId, currentTick);
    }

    private class_2561 generateStatusMessage(class_3222 player) {
        UUID playerId = player.method_5667();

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
        calculateMiningFatigueLevel(hunger);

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
        if (!FATIGUE_ACTIVE_PLAYERS.contains(playerId) && !FATIGUE_COOLDOWN_PLAYERS.contains(playerId)) {
            int ticksSinceFatigue = getTicksSinceLastFatigue(player);
            int ticksToNext = TICK_INTERVAL_FATIGUE - ticksSinceFatigue;

            // Shown only in the last 600 ticks and only while time remains. Example: 11700 since
            // gives 300 ticks = 15с; 12000 or more shows nothing.
            if (ticksToNext <= 600 && ticksToNext > 0) {
                message.append(" §6⏰").append(ticksToNext / 20).append("с");
            }
        }

        return class_2561.method_43470(message.toString());
    }

    /**
     * Removes all managed effects first so only the levels from the current hunger remain.
     * Durations of 300 ticks outlast the 200-tick refresh, leaving 100 ticks of overlap so effects
     * do not lapse between refreshes.
     */
    private void updatePlayerEffects(class_3222 player) {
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
            // Amplifier is level minus one: level 1 applies amplifier 0.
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

        player.method_6092(new class_1293(class_1294.field_5903,
                300, 0, false, true, true));

        // Hunger 0, 1 or 2 only.
        if (hunger < 3) {
            player.method_6092(new class_1293(class_1294.field_5911,
                    300, 0, false, true, true));
        }

        // Дополнительное истощение для игроков в режиме выживания
        if (!player.method_7337() && !player.method_7325()) {
            player.method_7322(0.2F);
        }

        // When method_8407 equals class_1267.field_5801, the food value is reset to 20 on every
        // refresh.
        if (player.method_37908().method_8407() == class_1267.field_5801) {
            player.method_7344().method_7580(20);
        }
    }

    private void cleanupCache() {
        long currentTime = System.currentTimeMillis();
        MESSAGE_CACHE.entrySet().removeIf(entry ->
                currentTime - entry.getValue().getString().hashCode() > 30000L);
    }

    /**
     * The first call for a player records the current tick and returns 0, so any caller, including
     * showInfo, can start the countdown.
     */
    private int getTicksSinceLastFatigue(class_3222 player) {
        Integer lastTick = LAST_FATIGUE_TICK.get(player.method_5667());
        if (lastTick == null) {
            LAST_FATIGUE_TICK.put(player.method_5667(), player.field_6012);
            return 0;
        }
        return player.field_6012 - lastTick;
    }

    // МЕТОДЫ РАСЧЕТА УРОВНЕЙ
    private int calculateObesityLevel(int hunger) {
        // Bands of four: 0-4 gives 1, 5-8 gives 2, 9-12 gives 3, 13-16 gives 4, 17-20 gives 5.
        // Example: hunger 10 gives 3.
        if (hunger <= 4) return 1;
        else if (hunger <= 8) return 2;
        else if (hunger <= 12) return 3;
        else if (hunger <= 16) return 4;
        else return 5;
    }

    /**
     * Lower hunger gives more speed: 0-2 gives 3, 3-4 gives 2, 5-6 gives 1.
     */
    private int calculateSpeedLevel(int hunger) {
        if (hunger <= 2) return 3;
        else if (hunger <= 4) return 2;
        else if (hunger <= 6) return 1;
        return 0;
    }

    private int calculateSlownessLevel(int hunger) {
        if (hunger <= 8) return 0;
        else if (hunger <= 12) return 1;
        else if (hunger <= 16) return 2;
        else return 3;
    }

    /**
     * Levels step at 7, 11, 15 and 19; hunger 20 gives 4.
     */
    private int calculateMiningFatigueLevel(int hunger) {
        if (hunger <= 6) return 0;
        else if (hunger <= 10) return 1;
        else if (hunger <= 14) return 2;
        else if (hunger <= 18) return 3;
        else return 4;
    }

    // МЕТОДЫ ДЛЯ ВЫВОДА ИНФОРМАЦИИ
    private String getSpeedEmoji(int level) {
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

    // МЕТОДЫ КОМАНД
    private int giveJalnoRel(class_2168 source, class_3222 player) {
        // Null when run without a target by a source that is not a player; 0 reports failure to
        // the dispatcher.
        if (player == null) return 0;

        UUID playerId = player.method_5667();
        // A repeated give changes nothing but still returns 1. Seeding the fatigue tick makes the
        // first fatigue come 12000 ticks later, and effects apply now instead of at the next
        // refresh.
        if (!FAT_MODE_PLAYERS.contains(playerId)) {
            FAT_MODE_PLAYERS.add(playerId);
            LAST_FATIGUE_TICK.put(playerId, player.field_6012);
            updatePlayerEffects(player);
            player.method_7353(class_2561.method_43470("§a✅ Фэт-режим активирован!"), false);
            source.method_45068(class_2561.method_43470(
                    "§aРежим выдан игроку " + player.method_5477().getString()));
        }
        return 1;
    }

    private int clearJalnoRel(class_2168 source, class_3222 player) {
        if (player == null) return 0;

        UUID playerId = player.method_5667();
        // Every per-player entry is dropped so a later give starts from a clean state.
        if (FAT_MODE_PLAYERS.contains(playerId)) {
            FAT_MODE_PLAYERS.remove(playerId);
            FATIGUE_ACTIVE_PLAYERS.remove(playerId);
            FATIGUE_COOLDOWN_PLAYERS.remove(playerId);
            LAST_FATIGUE_TICK.remove(playerId);
            LAST_HUNGER_TICK.remove(playerId);
            LAST_MESSAGE_TICK.remove(playerId);
            MESSAGE_CACHE.remove(playerId);
            CACHE_TICK.remove(playerId);

            player.method_6016(class_1294.field_5909);
            player.method_6016(class_1294.field_5904);
            player.method_6016(class_1294.field_5903);
            player.method_6016(class_1294.field_5911);
            player.method_6016(class_1294.field_5901);
            player.method_6016(class_1294.field_5919);

            player.method_7353(class_2561.method_43470("§c❌ Фэт-режим деактивирован!"), false);
            source.method_45068(class_2561.method_43470(
                    "§cРежим убран у игрока " + player.method_5477().getString()));
        }
        return 1;
    }

    private int checkStatus(class_2168 source, class_3222 player) {
        if (player == null) return 0;

        UUID playerId = player.method_5667();
        boolean hasMode = FAT_MODE_PLAYERS.contains(playerId);
        boolean hasFatigue = FATIGUE_ACTIVE_PLAYERS.contains(playerId);

        String status = hasMode ?
                (hasFatigue ? "§cАктивен (УСТАЛОСТЬ!)" : "§2Активен") :
                "§7Не активен";

        source.method_45068(class_2561.method_43470(
                "§6Статус игрока §e" + player.method_5477().getString() + "§6:\n" +
                "Фэт-режим: " + status));

        return 1;
    }

    private int showInfo(class_2168 source, class_3222 player) {
        if (player == null) return 0;

        UUID playerId = player.method_5667();
        boolean hasMode = FAT_MODE_PLAYERS.contains(playerId);

        if (!hasMode) {
            source.method_45068(class_2561.method_43470(
                    "§7У игрока §e" + player.method_5477().getString() + "§7 нет Фэт-режима"));
            return 1;
        }

        int hunger = player.method_7344().method_7586();
        int obesityLevel = calculateObesityLevel(hunger);
        int speedLevel = calculateSpeedLevel(hunger);
        int slownessLevel = calculateSlownessLevel(hunger);
        int miningFatigueLevel = calculateMiningFatigueLevel(hunger);

        boolean hasFatigue = FATIGUE_ACTIVE_PLAYERS.contains(playerId);
        // Also starts the countdown for a player the tick loop has not yet handled.
        int ticksSinceFatigue = getTicksSinceLastFatigue(player);
        int ticksToNext = TICK_INTERVAL_FATIGUE - ticksSinceFatigue;

        String fatigueInfo;
        if (hasFatigue) {
            fatigueInfo = "§4💤 Активная усталость!";
        } else if (FATIGUE_COOLDOWN_PLAYERS.contains(playerId)) {
            fatigueInfo = "§a✅ Отдых после усталости";
        } else if (ticksToNext <= 0) {
            fatigueInfo = "§6⚠ Усталость должна быть сейчас!";
        } else {
            // Example: 2500 ticks gives 2 min and 100 ticks left, 100/20 = 5 s, shown as "2:05".
            int minutes = ticksToNext / 1200;
            int seconds = (ticksToNext % 1200) / 20;
            fatigueInfo = "§7След. усталость: §e" + minutes + ":" + String.format("%02d", seconds);
        }

        // Compares UUIDs, so a player asking about themselves sees "Твой".
        boolean isSelf = source.method_44023() != null && source.method_44023().method_5667().equals(playerId);
        String playerName = isSelf ? "Твой" : "Игрока §e" + player.method_5477().getString();

        source.method_45068(class_2561.method_43470(
                "§6📊 " + playerName + " §6Фэт-статус:\n" +
                "§7🍔 Сытость: §e" + hunger + "/20\n" +
                "§7⚖ Уровень ожирения: " + getObesityEmoji(obesityLevel) + " §e" + obesityLevel + "/5\n" +
                "§7📈 Состояние: " + getObesityDescription(obesityLevel) + "\n" +
                getSpeedInfo(speedLevel) + "\n" +
                getSlownessInfo(slownessLevel) + "\n" +
                getFatigueInfo(miningFatigueLevel) + "\n" +
                fatigueInfo + "\n" +
                "§8(Активен: " + (ticksSinceFatigue / 1200) + " мин " + ((ticksSinceFatigue % 1200) / 20) + " сек)"));

        return 1;
    }
}
