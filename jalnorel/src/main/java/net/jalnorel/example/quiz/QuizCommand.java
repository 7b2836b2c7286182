/*
 * Registers two chat command trees through Fabric's registration callback and keeps at most one
 * quiz game in a static field shared by both commands and the tick hook. "jalnorel quiz start"
 * builds a game from the players the server lists and starts it. "jalnorel quiz stop" stops the
 * game and drops it. "answer <1-4>" forwards the caller's pick to the running game. tick() has to
 * be called regularly from outside; it advances the game and clears the field once the game
 * reports it has finished.
 */
package net.jalnorel.example.quiz;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class QuizCommand {

    private QuizCommand() {}

    /**
     * Null means there is no game. A finished game can stay here until the next tick() clears it
     * or a new start replaces it.
     */
    private static QuizGame activeGame = null;

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("jalnorel")
                    .then(class_2170.method_9247("quiz")
                            .requires(source -> source.method_9259(2))
                            .then(class_2170.method_9247("start")
                                    .executes(ctx -> {
                                        // A game that has finished but has not yet been cleared
                                        // does not block a new start; only one that is still
                                        // running does.
                                        if (activeGame != null && !activeGame.isFinished()) {
                                            ctx.getSource().method_45068(class_2561.method_43470("§cВикторина уже идёт!"));
                                            return 0;
                                        }
                                        MinecraftServer server = ctx.getSource().method_9211();
                                        // Copied into a new list, so the participant set is fixed
                                        // at start. Anyone who is not in it is turned away later
                                        // by submitAnswer.
                                        List<class_3222> players = new ArrayList<>(
                                                server.method_3760().method_14571());
                                        if (players.isEmpty()) {
                                            ctx.getSource().method_45068(class_2561.method_43470("§cНет игроков онлайн!"));
                                            return 0;
                                        }
                                        activeGame = new QuizGame(server, players);
                                        activeGame.start();
                                        return 1;
                                    }))
                            .then(class_2170.method_9247("stop")
                                    .executes(ctx -> {
                                        // Only null is checked, so stopping a game that has
                                        // finished but has not yet been cleared by tick() still
                                        // succeeds and broadcasts the stop notice.
                                        if (activeGame == null) {
                                            ctx.getSource().method_45068(class_2561.method_43470("§cВикторина не запущена"));
                                            return 0;
                                        }
                                        // The stopped game shows no pending question; afterwards
                                        // tick and /answer see no game.
                                        activeGame.stop();
                                        activeGame = null;
                                        ctx.getSource().method_9211().method_3760()
                                                .method_43514(class_2561.method_43470("§cВикторина остановлена администратором"), false);
                                        return 1;
                                    }))));

            // IntegerArgumentType.integer(1, 4) makes Brigadier reject any value outside 1..4
            // before executes runs, so the game only ever receives 1 to 4.
            dispatcher.register(class_2170.method_9247("answer")
                    .then(class_2170.method_9244("number", IntegerArgumentType.integer(1, 4))
                            .executes(ctx -> {
                                if (activeGame == null || activeGame.isFinished()) {
                                    ctx.getSource().method_45068(class_2561.method_43470("§cВикторина не идёт"));
                                    return 0;
                                }
                                class_3222 player = ctx.getSource().method_44023();
                                // If method_44023 yields null, the command returns 0 without
                                // touching the game.
                                if (player == null) return 0;
                                int answer = IntegerArgumentType.getInteger(ctx, "number");
                                activeGame.submitAnswer(player, answer);
                                return 1;
                            })));
        });
    }

    /**
     * A finished game is cleared here rather than inside QuizGame, so the field becomes null on
     * the first tick after the game ends. Until then, each call counts down the running game's
     * timer.
     */
    public static void tick() {
        if (activeGame != null) {
            if (activeGame.isFinished()) {
                activeGame = null;
            } else {
                activeGame.tick();
            }
        }
    }
}
