/*
 * Holds a fixed pool of fourteen multiple-choice questions, filled once in the static initializer,
 * and hands out random subsets of it. Each entry pairs a prompt with four answer texts and the
 * zero-based index of the right one. Every request gets its own shuffle, so two games can draw
 * different questions in a different order, while the shared pool itself keeps its order.
 */
package net.jalnorel.example.quiz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class QuizBank {

    private QuizBank() {}

    /**
     * Filled only by the static block below. Nothing in this class adds or removes questions
     * afterwards.
     */
    private static final List<QuizQuestion> QUESTIONS = new ArrayList<>();
    /**
     * One shared generator serves every shuffle made by getRandomQuestions.
     */
    private static final Random RANDOM = new Random();

    static {
        // The last constructor argument is a zero-based index into the option list, so 2 here
        // marks "550", which players see as option 3.
        QUESTIONS.add(new QuizQuestion("Сколько калорий примерно в одном чизбургере?",
                List.of("150", "300", "550", "1200"), 2));
        QUESTIONS.add(new QuizQuestion("Какой продукт самый калорийный на 100 г?",
                List.of("Огурец", "Сливочное масло", "Куриная грудка", "Яблоко"), 1));
        QUESTIONS.add(new QuizQuestion("Сколько литров воды примерно в теле человека?",
                List.of("10", "25", "40", "60"), 2));
        QUESTIONS.add(new QuizQuestion("Сколько граммов жира в 1 кг жира?",
                List.of("500", "750", "900", "1000"), 3));

        QUESTIONS.add(new QuizQuestion("Какая еда НЕ полезна для фигуры?",
                List.of("Салат", "Фастфуд", "Овсянка", "Курица"), 1));
        QUESTIONS.add(new QuizQuestion("Сколько сытости даёт золотое яблоко?",
                List.of("2", "4", "6", "8"), 1));
        QUESTIONS.add(new QuizQuestion("Сколько блоков в стаке?",
                List.of("32", "48", "64", "128"), 2));
        QUESTIONS.add(new QuizQuestion("Какой моб в Minecraft любит морковь?",
                List.of("Свинья", "Корова", "Курица", "Овца"), 0));
        QUESTIONS.add(new QuizQuestion("Сколько сердец здоровья у игрока?",
                List.of("5", "10", "15", "20"), 1));
        QUESTIONS.add(new QuizQuestion("Что нужно, чтобы приручить волка?",
                List.of("Мясо", "Кости", "Пшеница", "Рыба"), 1));

        QUESTIONS.add(new QuizQuestion("Сколько нужно съесть бургеров, чтобы стать как этот мод?",
                List.of("1", "10", "100", "Бесконечно"), 3));
        QUESTIONS.add(new QuizQuestion("Что говорит толстый кот?",
                List.of("Мяу", "Мяу-мяу", "МЯУ!", "Я на диете"), 3));
        QUESTIONS.add(new QuizQuestion("Какое самое тяжёлое в мире животное?",
                List.of("Слон", "Синий кит", "Жираф", "Бегемот"), 1));
        QUESTIONS.add(new QuizQuestion("Что случится, если съесть слишком много?",
                List.of("Ничего", "Жировая усталость", "Отлично", "Похудение"), 1));
    }

    /**
     * Copies the pool before shuffling so QUESTIONS keeps its order, then returns the first count
     * items as a subList view of that private copy. With count 10 and 14 questions it returns 10.
     * A count above 14 returns all 14, and a negative count makes subList throw.
     */
    public static List<QuizQuestion> getRandomQuestions(int count) {
        List<QuizQuestion> shuffled = new ArrayList<>(QUESTIONS);
        Collections.shuffle(shuffled, RANDOM);
        return shuffled.subList(0, Math.min(count, shuffled.size()));
    }
}
