/*
 * Gson model of one FAQ entry: question, answer, an optional link with its text, and a numeric
 * order. Entries are built either by Gson from the JSON keys named in SerializedName or through
 * the constructor, and are edited with plain or chained setters.
 */
package sybevel.posteapp.apppostepay.model.assistenza;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import sybevel.posteapp.apppostepay.ui.adapters.AssistenzaExpandableAdapter;

public class Faq {

    /**
     * Arguments come as order, question, answer, link, link text; swapping any two of the String
     * arguments still compiles, because all four are Strings.
     */
    public Faq(Integer order, String question, String answer, String link, String linkText) {
        Order = order;
        Question = question;
        Answer = answer;
        Link = link;
        LinkText = linkText;
    }

    @Expose
    @SerializedName("link")
    private String Link;
    @Expose
    @SerializedName("question")
    private String Question;
    @Expose
    @SerializedName("answer")
    private String Answer;
    /**
     * Boxed Integer, so it can be null when the JSON has no order, and unboxing it then throws.
     */
    @Expose
    @SerializedName("order")
    private Integer Order;


    @Expose
    @SerializedName("linkText")
    private String LinkText;

    /**
     * @return The Question
     */
    public String getQuestion() {
        return Question;
    }

    /**
     * @param Question The Question
     */
    public void setQuestion(String Question) {
        this.Question = Question;
    }

    public Faq withQuestion(String Question) {
        this.Question = Question;
        return this;
    }

    /**
     * @return The Answer
     */
    public String getAnswer() {
        return Answer;
    }

    /**
     * @param Answer The Answer
     */
    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public Faq withAnswer(String Answer) {
        this.Answer = Answer;
        return this;
    }

    /**
     * @return The Order
     */
    public Integer getOrder() {
        return Order;
    }

    /**
     * @param Order The Order
     */
    public void setOrder(Integer Order) {
        this.Order = Order;
    }

    public Faq withOrder(Integer Order) {
        this.Order = Order;
        return this;
    }

    /**
     * Static list of adapter question items shared across the app, not tied to any Faq instance.
     */
    public static List<AssistenzaExpandableAdapter.QuestionItem> listFaq;

    public String getLink() {
        return Link;
    }

    public String getLinkText() {
        return LinkText;
    }
}
