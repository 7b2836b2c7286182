package net.jalnorel.example.quiz;

import java.util.List;

public class QuizQuestion {

    private final String question;
    private final List<String> options;
    /**
     * Counted from 0, while players answer counted from 1.
     */
    private final int correctIndex;

    public QuizQuestion(String question, List<String> options, int correctIndex) {
        this.question = question;
        this.options = options;
        this.correctIndex = correctIndex;
    }

    public String getQuestion() { return question; }

    public List<String> getOptions() { return options; }

    public int getCorrectIndex() { return correctIndex; }

    /**
     * Takes the number a player types with /answer, counted from 1 as the options are shown.
     */
    public boolean isCorrect(int answer) {
        return answer - 1 == correctIndex;
    }
}
