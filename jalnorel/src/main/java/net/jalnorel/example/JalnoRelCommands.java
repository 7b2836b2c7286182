/*
 * Registers the /jalnorel command tree with Brigadier and implements its handlers, which read and
 * change the per-player sets and maps imported from JalnoRelState. give and clear add or remove a
 * player's id in FAT_MODE_PLAYERS and its related timer and cache entries. check only reads them,
 * while info may also start a missing fatigue countdown through getTicksSinceLastFatigue. register
 * has to run during initialization, as JalnoRelMod.onInitialize does, so the callback is in place
 * when the server builds its commands.
 */
package net.jalnorel.example;

import static net.jalnorel.example.JalnoRelEffects.triggerFatigue;
import static net.jalnorel.example.JalnoRelEffects.updatePlayerEffects;
import static net.jalnorel.example.JalnoRelMessages.getTicksSinceLastFatigue;
import static net.jalnorel.example.JalnoRelState.*;
import static net.jalnorel.example.JalnoRelUtils.*;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1294;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Holds only static members. register wires the tree, and the private methods below are its
 * executes handlers: each returns 1 when it ran and 0 when no player could be resolved.
 */
public final class JalnoRelCommands {

    /**
     * Private so the class cannot be instantiated.
     */
    private JalnoRelCommands() {}

    /**
     * Does not build the tree directly but adds a callback to Fabric's
     * CommandRegistrationCallback.EVENT, so the tree is registered on whatever dispatcher the
     * event supplies.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // The bare literal prints the help text. Every subcommand except info carries a
            // requires predicate with level 2, and Brigadier hides and rejects a node whose
            // predicate fails for the source. give, clear, check and info each have two forms:
            // without a target they use the source's method_44023, which may be null, and with a
            // target they resolve the "target" argument to a player.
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
                        // Brigadier takes the returned int as the command result, and 1 marks
                        // success.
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
                                        // Acts only on the executing player, never on a target.
                                        // The parser has already rejected amounts outside 0 to 20,
                                        // so no range check is needed here.
                                        class_3222 player = context.getSource().method_44023();
                                        // A source that is not a player falls through with no
                                        // message and still returns 1.
                                        if (player != null) {
                                            int amount = IntegerArgumentType.getInteger(context, "amount");
                                            // Only the stored value changes. Unlike giveJalnoRel,
                                            // no updatePlayerEffects call follows, so applied
                                            // effect levels stay as they were until something else
                                            // refreshes them.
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
                                            // Fires at once however much of the 12000-tick
                                            // countdown remains, and triggerFatigue also drops any
                                            // cooldown entry and restarts the countdown from now.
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

    // МЕТОДЫ КОМАНД
    private static int giveJalnoRel(class_2168 source, class_3222 player) {
        // Null when run without a target by a source that is not a player; 0 reports failure to
        // the dispatcher.
        if (player == null) return 0;

        // Every per-player entry in JalnoRelState is keyed by this UUID.
        UUID playerId = player.method_5667();
        // A repeated give changes nothing but still returns 1. Seeding the fatigue tick makes the
        // first fatigue come 12000 ticks later, and effects apply now instead of at the next
        // refresh.
        if (!FAT_MODE_PLAYERS.contains(playerId)) {
            FAT_MODE_PLAYERS.add(playerId);
            // field_6012 is the same per-player counter that getTicksSinceLastFatigue subtracts
            // from, so storing it here anchors the countdown to this moment.
            LAST_FATIGUE_TICK.put(playerId, player.field_6012);
            updatePlayerEffects(player);
            // The target and the command source each get a confirmation, so a player who gives the
            // mode to themselves sees both lines.
            player.method_7353(class_2561.method_43470("§a✅ Фэт-режим активирован!"), false);
            source.method_45068(class_2561.method_43470(
                    "§aРежим выдан игроку " + player.method_5477().getString()));
        }
        return 1;
    }

    private static int clearJalnoRel(class_2168 source, class_3222 player) {
        if (player == null) return 0;

        UUID playerId = player.method_5667();
        // Every per-player entry is dropped so a later give starts from a clean state.
        if (FAT_MODE_PLAYERS.contains(playerId)) {
            FAT_MODE_PLAYERS.remove(playerId);
            FATIGUE_ACTIVE_PLAYERS.remove(playerId);
            FATIGUE_COOLDOWN_UNTIL.remove(playerId);
            LAST_FATIGUE_TICK.remove(playerId);
            LAST_HUNGER_TICK.remove(playerId);
            LAST_MESSAGE_TICK.remove(playerId);
            MESSAGE_CACHE.remove(playerId);
            CACHE_TICK.remove(playerId);

            // Removes the five effects updatePlayerEffects manages plus class_1294.field_5919,
            // which triggerFatigue adds, so no effect from the mode stays running.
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
        // Clearing a player without the mode sends nothing and still returns 1.
        return 1;
    }

    private static int checkStatus(class_2168 source, class_3222 player) {
        if (player == null) return 0;

        UUID playerId = player.method_5667();
        // FATIGUE_ACTIVE_PLAYERS is only consulted when the mode is on, so an id left there does
        // not change the status shown for a player without the mode.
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

    private static int showInfo(class_2168 source, class_3222 player) {
        if (player == null) return 0;

        UUID playerId = player.method_5667();
        boolean hasMode = FAT_MODE_PLAYERS.contains(playerId);

        // A player without the mode gets a one-line reply and none of the calls below run, so no
        // countdown is seeded for them.
        if (!hasMode) {
            source.method_45068(class_2561.method_43470(
                    "§7У игрока §e" + player.method_5477().getString() + "§7 нет Фэт-режима"));
            return 1;
        }

        int hunger = player.method_7344().method_7586();
        int obesityLevel = calculateObesityLevel(hunger);
        // Speed, slowness and mining levels come from the same helpers updatePlayerEffects calls,
        // so the report shows what the current hunger maps to, not the effects the player has
        // right now. Both speed and slowness are listed even though updatePlayerEffects applies at
        // most one of them.
        int speedLevel = calculateSpeedLevel(hunger);
        int slownessLevel = calculateSlownessLevel(hunger);
        int miningFatigueLevel = calculateMiningFatigueLevel(hunger);

        boolean hasFatigue = FATIGUE_ACTIVE_PLAYERS.contains(playerId);
        // Also starts the countdown for a player the tick loop has not yet handled.
        int ticksSinceFatigue = getTicksSinceLastFatigue(player);
        // Goes negative once the interval has passed without fatigue firing. Example: 12300 ticks
        // since gives -300, which selects the overdue branch.
        int ticksToNext = TICK_INTERVAL_FATIGUE - ticksSinceFatigue;

        String fatigueInfo;
        if (hasFatigue) {
            fatigueInfo = "§4💤 Активная усталость!";
        } else if (FATIGUE_COOLDOWN_UNTIL.containsKey(playerId)) {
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

        // The last line shows the time since the stored fatigue anchor, set by give or by
        // triggerFatigue, not the time spent in the mode. Example: 3000 ticks gives 3000/1200 = 2
        // min and 600/20 = 30 s.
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
