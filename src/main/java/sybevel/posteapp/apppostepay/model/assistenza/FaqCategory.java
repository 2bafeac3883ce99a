/*
 * Gson model of one FAQ category: icon, title, a text order and the list of Faq entries it groups.
 * Besides the plain setters, each with method assigns a field and returns this, so a category can
 * be built in one chained expression.
 */
package sybevel.posteapp.apppostepay.model.assistenza;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.model.Validator;

public class FaqCategory extends Validator {

    /**
     * Parameters come as order, icon, title, which differs from the field order; the faq list
     * stays at its empty initializer.
     */
    public FaqCategory(String order, String icon, String title) {
        Icon = icon;
        Title = title;
        Order = order;
    }

    @Expose
    @SerializedName("icon")
    private String Icon;
    @Expose
    @SerializedName("title")
    private String Title;
    /**
     * Starts empty, so getFaq returns an empty list rather than null unless setFaq or the JSON
     * puts null there.
     */
    @Expose
    @SerializedName("faq")
    private List<Faq> Faq = new ArrayList<>();

    /**
     * Kept as a String, unlike the Integer order in Faq, so any sorting on it is textual.
     */
    @Expose
    @SerializedName("order")
    private String Order;

    /**
     * Icon
     *
     * @return The Icon
     */
    public String getIcon() {
        return Icon;
    }

    /**
     * Icon
     *
     * @param Icon The Icon
     */
    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public FaqCategory withIcon(String Icon) {
        this.Icon = Icon;
        return this;
    }

    /**
     * @return The Title
     */
    public String getTitle() {
        return Title;
    }

    /**
     * @param Title The Title
     */
    public void setTitle(String Title) {
        this.Title = Title;
    }

    public FaqCategory withTitle(String Title) {
        this.Title = Title;
        return this;
    }

    public String getOrder() {
        return Order;
    }

    /**
     * @param Order The Order
     */
    public void setOrder(String Order) {
        this.Order = Order;
    }

    public FaqCategory withOrder(String Order) {
        this.Order = Order;
        return this;
    }

    public List<Faq> getFaq() {
        return Faq;
    }

    public void setFaq(List<Faq> Faq) {
        this.Faq = Faq;
    }

    public FaqCategory withFaq(List<Faq> Faq) {
        this.Faq = Faq;
        return this;
    }

}
