/*
 * Runs the quiz as console lines. An opped host starts it, players answer with /answer, and the
 * questions, warnings, results and refusals come back as broadcast, chat and feedback lines.
 * rightAnswer finds the last question printed and gives its option number counted from 1. Each
 * next question is handed to the server from the mod's own threads, so the tests wait for it with
 * await, which ticks the server until the text appears. Real time passes during await, so these
 * tests take seconds.
 */
package net.jalnorel.example.quiz;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.jalnorel.example.ServerTest;

class QuizCommandTest extends ServerTest {

    @BeforeEach
    void host() {
        // Quinn is opped before every test but joins inside each test, because the teardown makes
        // everyone leave.
        run("op Quinn");
    }

    /** The number to type with /answer for the question shown last in out. */
    private static int rightAnswer(String out) {
        // Starting at -1 lets any question that was printed win, and the answer stays 0 if none
        // was printed, which startAsksTheFirstQuestion checks with > 0.
        int at = -1;
        int answer = 0;
        for (QuizQuestion q : QuizBank.getRandomQuestions(Integer.MAX_VALUE)) {
            // Matching the whole line up to its newline keeps a question that is a prefix of
            // another question from matching it.
            int shown = out.lastIndexOf("[broadcast] §e" + q.getQuestion() + "\n");
            if (shown > at) {
                at = shown;
                // correctIndex counts from 0 and /answer counts from 1, so for example index 2 is
                // answered with 3.
                answer = q.getCorrectIndex() + 1;
            }
        }
        return answer;
    }

    @Test
    void startAsksTheFirstQuestion() {
        String out = run("join Quinn", "Quinn /jalnorel quiz start");
        assertTrue(out.contains("[broadcast] §6§l===== ВИКТОРИНА НАЧАЛАСЬ! ====="), out);
        // The options are numbered from 1, and a fourth option shows that four are listed.
        assertTrue(out.contains("[broadcast] §6§lВопрос 1/10") && out.contains("[broadcast] §7  4) §f"), out);
        assertTrue(rightAnswer(out) > 0, out);
    }

    @Test
    void answersScoreOrShowTheRightOptionThenTheNextQuestionFollows() throws InterruptedException {
        String out = run("join Quinn", "Quinn /jalnorel quiz start");
        int mark = mark();
        assertTrue(run("Quinn /answer " + rightAnswer(out)).contains("§a✔ Quinn ответил правильно! (§e1 §aочк.)"));
        Thread.sleep(3500);
        // The next question waits for the server thread's tick.
        assertFalse(printed().substring(mark).contains("Вопрос 2/10"));
        out = await(mark, "Вопрос 2/10");
        mark = mark();
        // This gives the next option around: right answer 4 gives 1 and 2 gives 3, so the result
        // always differs from the right answer and stays within 1 to 4.
        int wrong = rightAnswer(out) % 4 + 1;
        assertTrue(run("Quinn /answer " + wrong).contains("§c✘ Quinn ответил неправильно. Правильный ответ: §e" + rightAnswer(out) + ") "));
        await(mark, "Вопрос 3/10");
    }

    @Test
    void stopEndsTheQuiz() {
        run("join Quinn", "Quinn /jalnorel quiz start");
        assertTrue(run("Quinn /jalnorel quiz stop").contains("[broadcast] §cВикторина остановлена администратором"));
        assertTrue(run("Quinn /answer 1").contains("[feedback -> Quinn] §cВикторина не идёт"));
    }

    @Test
    void timeWarnsThenShowsTheAnswerAndMovesOn() throws InterruptedException {
        String out = run("join Quinn", "Quinn /jalnorel quiz start");
        // After 300 ticks, which is 15 seconds, 15 seconds remain, so each question lasts 30
        // seconds. The warnings come at 15 and 5 seconds left, and time runs out at 600 ticks.
        assertTrue(run("tick 300").contains("[broadcast] §c⏰ Осталось 15 секунд!"));
        assertTrue(run("tick 200").contains("[broadcast] §c⏰ Осталось 5 секунд!"));
        int mark = mark();
        assertTrue(run("tick 100").contains("[broadcast] §c⏰ Время вышло! Правильный ответ: §e" + rightAnswer(out) + ") "));
        await(mark, "Вопрос 2/10");
    }

    @Test
    void theLastQuestionNamesTheWinnerAndTheScores() throws InterruptedException {
        run("join Quinn", "join Lou");
        String out = run("Quinn /jalnorel quiz start");
        // Each answer is followed by the next question. After the tenth answer there is no
        // question 11, so the loop waits instead for Lou's score line, which ends the results.
        for (int question = 2; question <= 11; question++) {
            int mark = mark();
            run("Quinn /answer " + rightAnswer(out));
            out = await(mark, question <= 10 ? "Вопрос " + question + "/10" : "Lou: §e0");
        }
        // Quinn answered all ten questions right and Lou answered none, so Quinn wins with 10
        // points.
        assertTrue(out.contains("[broadcast] §a🏆 Победитель: §eQuinn §aс §e10 §aочками!"), out);
        assertTrue(out.contains("[broadcast] §7Таблица очков:") && out.contains("[broadcast] §7  Quinn: §e10"), out);
    }

    @Test
    void refusals() {
        // In order, this runs a start with no players online, an answer with no quiz, a stop with
        // no quiz, and a start by Rita, who is not opped, which gives an error.
        String idle = run("/jalnorel quiz start", "join Rita", "Rita /answer 1", "/jalnorel quiz stop",
                "Rita /jalnorel quiz start");
        assertTrue(idle.contains("[feedback -> console] §cНет игроков онлайн!"), idle);
        assertTrue(idle.contains("[feedback -> Rita] §cВикторина не идёт"), idle);
        assertTrue(idle.contains("[feedback -> console] §cВикторина не запущена"), idle);
        assertTrue(idle.contains("[error -> Rita]"), idle);

        run("/jalnorel quiz start");
        // Late joined after the start, so he is not in the quiz. The answer 5 is rejected by the
        // argument bounds of 1 to 4 before the command runs.
        String running = run("/jalnorel quiz start", "join Late", "Late /answer 1", "Rita /answer 5");
        assertTrue(running.contains("[feedback -> console] §cВикторина уже идёт!"), running);
        assertTrue(running.contains("[chat -> Late] §cТы не участвуешь в викторине!"), running);
        assertTrue(running.contains("[error -> Rita] Integer must be between 1 and 4, found 5"), running);
    }
}
