package app.model;

/**
 * A question with its answer; the answer is HTML.
 */
public final class Faq {
    public final String question;
    public final String answer;

    public Faq(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }
}
