/*
 * Runs one quiz for a fixed set of participants. It draws up to ten questions, broadcasts each one
 * with numbered options, and moves on when someone answers or when the 30-second timer, counted in
 * ticks, runs out. start() shows the first question, and tick() and submitAnswer() then drive the
 * game. Either of them ends a question by setting answered and having a helper thread wait three
 * seconds before handing nextQuestion to the server thread. After the last question, finish() sets
 * finished and announces the top scorer and the score table; every public entry point checks that
 * flag.
 */
package net.jalnorel.example.quiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class QuizGame {

    private static final int QUESTIONS_COUNT = 10;
    private static final int SECONDS_PER_QUESTION = 30;
    /**
     * At 20 ticks per second, 30 seconds gives 600 ticks per question.
     */
    private static final int TICKS_PER_QUESTION = SECONDS_PER_QUESTION * 20;

    private final MinecraftServer server;
    private final List<QuizQuestion> questions;
    /**
     * Keyed by participant id. Each participant starts at 0, so players who never score still
     * appear in the final table.
     */
    private final Map<UUID, Integer> scores = new HashMap<>();
    private final List<UUID> participants = new ArrayList<>();

    /**
     * Starts at -1 so that the first increment in nextQuestion() lands on index 0.
     */
    private int currentQuestionIndex = -1;
    private int ticksLeft = 0;
    /**
     * True from the end of a question until the next nextQuestion call. While it is set, the timer
     * is frozen and further answers are ignored.
     */
    private boolean answered = false;
    private boolean finished = false;

    public QuizGame(MinecraftServer server, List<class_3222> players) {
        this.server = server;
        this.questions = QuizBank.getRandomQuestions(QUESTIONS_COUNT);
        for (class_3222 player : players) {
            participants.add(player.method_5667());
            scores.put(player.method_5667(), 0);
        }
    }

    public void start() {
        broadcast("§6§l===== ВИКТОРИНА НАЧАЛАСЬ! =====");
        broadcast("§eОтвечай командой §a/answer <номер>§e. У тебя §c" + SECONDS_PER_QUESTION + " сек§e на ответ!");
        nextQuestion();
    }

    private void nextQuestion() {
        // Moving past the last index (10 after a full draw) ends the game instead of showing
        // another question.
        currentQuestionIndex++;
        if (currentQuestionIndex >= questions.size()) {
            finish();
            return;
        }
        answered = false;
        ticksLeft = TICKS_PER_QUESTION;

        QuizQuestion q = questions.get(currentQuestionIndex);
        broadcast("");
        broadcast("§6§lВопрос " + (currentQuestionIndex + 1) + "/" + questions.size());
        broadcast("§e" + q.getQuestion());
        List<String> opts = q.getOptions();
        for (int i = 0; i < opts.size(); i++) {
            broadcast("§7  " + (i + 1) + ") §f" + opts.get(i));
        }
    }

    /**
     * Each call removes one tick. The warnings fire at exactly 300 and 100 ticks left, the 15- and
     * 5-second marks, and at 0 the answer is revealed. The equality checks depend on ticksLeft
     * dropping by exactly one per call.
     */
    public void tick() {
        if (finished || answered) return;

        ticksLeft--;

        if (ticksLeft == 20 * 15) {
            broadcast("§c⏰ Осталось 15 секунд!");
        } else if (ticksLeft == 20 * 5) {
            broadcast("§c⏰ Осталось 5 секунд!");
        } else if (ticksLeft <= 0) {
            QuizQuestion q = questions.get(currentQuestionIndex);
            broadcast("§c⏰ Время вышло! Правильный ответ: §e" + (q.getCorrectIndex() + 1) + ") " + q.getOptions().get(q.getCorrectIndex()));
            // Setting answered before the pause stops later ticks from revealing the answer again
            // while the three-second wait runs.
            answered = true;
            new Thread(() -> {
                try { Thread.sleep(3000); } catch (InterruptedException ignored) {}
                // The next question runs on the server thread, like ticks and commands.
                server.execute(() -> { if (!finished) nextQuestion(); });
            }).start();
        }
    }

    /**
     * Only the first participant's answer to a question counts. It sets answered, so every later
     * answer to that question returns without any message.
     */
    public void submitAnswer(class_3222 player, int answer) {
        if (finished || answered) return;
        if (!participants.contains(player.method_5667())) {
            player.method_7353(class_2561.method_43470("§cТы не участвуешь в викторине!"), false);
            return;
        }

        QuizQuestion q = questions.get(currentQuestionIndex);
        answered = true;

        if (q.isCorrect(answer)) {
            // merge adds 1 to the stored score. For example, a player on 2 goes to 3, and the
            // broadcast below reads the updated 3.
            scores.merge(player.method_5667(), 1, Integer::sum);
            broadcast("§a✔ " + player.method_5477().getString() + " ответил правильно! (§e" + scores.get(player.method_5667()) + " §aочк.)");
        } else {
            broadcast("§c✘ " + player.method_5477().getString() + " ответил неправильно. Правильный ответ: §e" + (q.getCorrectIndex() + 1) + ") " + q.getOptions().get(q.getCorrectIndex()));
        }

        new Thread(() -> {
            try { Thread.sleep(3000); } catch (InterruptedException ignored) {}
            // The !finished check means a game that was stopped or ended during the pause does not
            // show another question.
            server.execute(() -> { if (!finished) nextQuestion(); });
        }).start();
    }

    private void finish() {
        finished = true;
        broadcast("");
        broadcast("§6§l===== ВИКТОРИНА ЗАВЕРШЕНА! =====");

        // Strict > keeps the first of any tied entries in HashMap iteration order as winner.
        // Because maxScore starts at -1, a game where nobody scored still names someone with 0.
        // winner stays null only when there are no participants.
        UUID winner = null;
        int maxScore = -1;
        for (Map.Entry<UUID, Integer> entry : scores.entrySet()) {
            if (entry.getValue() > maxScore) {
                maxScore = entry.getValue();
                winner = entry.getKey();
            }
        }

        if (winner != null) {
            // A winner the server can no longer look up comes back null and is shown as "???"; the
            // table below does the same.
            class_3222 winnerPlayer = server.method_3760().method_14602(winner);
            String name = winnerPlayer != null ? winnerPlayer.method_5477().getString() : "???";
            broadcast("§a🏆 Победитель: §e" + name + " §aс §e" + maxScore + " §aочками!");
        }

        broadcast("§7Таблица очков:");
        for (Map.Entry<UUID, Integer> entry : scores.entrySet()) {
            class_3222 p = server.method_3760().method_14602(entry.getKey());
            String name = p != null ? p.method_5477().getString() : "???";
            broadcast("§7  " + name + ": §e" + entry.getValue());
        }
    }

    public boolean isFinished() { return finished; }

    /**
     * Only sets the flag. It broadcasts nothing and skips finish(), so no winner or score table is
     * announced.
     */
    public void stop() { finished = true; }

    private void broadcast(String msg) {
        server.method_3760().method_43514(class_2561.method_43470(msg), false);
    }
}
