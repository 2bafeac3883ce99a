/*
 * Gson model of the FAQ tree: a version string plus a list of categories, each holding its
 * questions. SerializedName maps the lowercase JSON keys to the capitalized fields, and each with
 * method sets a field and returns this for chaining.
 */
package sybevel.posteapp.apppostepay.model.assistenza;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.model.Validator;

public class AssistenzaFaq extends Validator {
    @Expose
    @SerializedName("faqCategories")
    private List<FaqCategory> FaqCategories = new ArrayList<>();

    @Expose
    @SerializedName("version")
    private String Version;

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
    this.Version = Version;
}

    public AssistenzaFaq withVersion(String Version) {
        this.Version = Version;
        return this;
    }

    public List<FaqCategory> getFaqCategories() {
        return FaqCategories;
    }

    public void setFaqCategories(List<FaqCategory> FaqCategories) {
        this.FaqCategories = FaqCategories;
    }

    public AssistenzaFaq withFaqCategories(List<FaqCategory> FaqCategories) {
        this.FaqCategories = FaqCategories;
        return this;
    }


    /**
     * Static slot shared by all instances; nothing in this class sets or reads it.
     */
    public static AssistenzaFaq item;

}
