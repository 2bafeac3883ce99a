/*
 * Static helpers for the PFM screens: they format euro amounts, work out month bounds, sum
 * transaction rows by month, filter Meniga transaction pages, and match Meniga accounts to
 * PostePay cards. The category helpers read the two-level category tree from the PfmManager
 * singleton on every call. Until that list is set, they fall back to "Non categorizzato", -1 or
 * null. The icon lookup relies on findRootCategoryId to reduce any child id to its root before
 * choosing a drawable. The formatter is one shared static DecimalFormat whose separators are reset
 * on each call.
 */
package sybevel.posteapp.apppostepay.pfmLite;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meniga.sdk.models.accounts.MenigaAccount;
import com.meniga.sdk.models.categories.MenigaCategory;
import com.meniga.sdk.models.transactions.MenigaTransaction;
import com.meniga.sdk.models.transactions.MenigaTransactionPage;
import com.meniga.sdk.models.transactions.ParsedData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.Logger;

/**
 * Utility del PFM: formattazione degli importi (tramite un {@code DecimalFormat}),
 * ricerca delle categorie e associazione tra conti e carte.
 */
public class PfmUtils {

    /**
     * Each constant's code equals its ordinal (0, 1, 2); the code is set only through the
     * constructor.
     */
    public enum CashFlowType {
        USCITE(0), ENTRATE(1), DIFFERENZA(2);
        private int code;

        CashFlowType(int code) {
            this.code = code;
        }
    }

    /**
     * These labels and the sizes below are public, static and not final, so any class can reassign
     * them and every reader then sees the new value.
     */
    public static String contoLabel = "CONTO";
    public static String postepayEvolutionLabel = "POSTEPAY EVOLUTION";
    public static String postepayLabel = "POSTEPAY";
    public static int maxColorValue = 255;
    public static int smallMargin = 25;
    public static int selectedIndex = 0;
    public static int baseSpacing = 8;
    private static final String logTag = "d";
    /**
     * Computed once when the class loads: 8 * 2 + 310 = 326. Changing baseSpacing later does not
     * update it.
     */
    public static float panelWidth = (baseSpacing * 2) + 310;
    public static float panelHeight = 180;
    /**
     * Also fixed at class load: 8 * 2 + 280 = 296.
     */
    public static float compactWidth = (baseSpacing * 2) + 280;
    public static float compactHeight = 170;
    /**
     * The pattern always prints exactly two decimals, at least one integer digit and thousands
     * grouping, so 0.5 prints as 0.50. Before formatEuroAmount first runs, it uses the default
     * locale's separators.
     */
    public static DecimalFormat amountFormat = new DecimalFormat("#,##0.00");

    /**
     * Adds up the amounts of rows whose transaction has the same month and year as the DateTime
     * behind monthOfYear. Rows with a null transaction are skipped, and signs are kept, so
     * positive and negative amounts offset each other. An empty list gives 0. Any exception,
     * including a null list, is logged and gives -1.
     */
    public static float sumAmountsByMonth(ArrayList<TransactionsAdapter.TransactionRow> transactionRows, DateTime.Property monthOfYear) {
        float result = 0;
        try {
            for (int j = 0; j < transactionRows.size(); j++) {
                if (transactionRows.get(j).getTransaction() != null && PfmUtils.isSameMonthAndYear(transactionRows.get(j).getTransaction().getDate().monthOfYear(), monthOfYear)) {
                    result += transactionRows.get(j).getTransaction().getAmount().floatValue();
                }
            }
        } catch (Exception e) {
            Logger.logException(logTag, e.getMessage(), e);
            result = -1;
        }
        return result;
    }

    /**
     * Every Joda DateTime call returns a new instance, so each result must be reassigned. The day
     * of the month is also set to 1, so the result is the first millisecond of the month. For
     * example, the 17th at 14:30 becomes the 1st at 00:00:00.000.
     */
    public static DateTime startOfDay(DateTime date) {
        date = date.dayOfMonth().withMinimumValue();
        date = date.hourOfDay().withMinimumValue();
        date = date.minuteOfDay().withMinimumValue();
        date = date.secondOfDay().withMinimumValue();
        date = date.millisOfSecond().withMinimumValue();
        return date;
    }

    /**
     * Returns midnight at the start of the last day of start's month, not the end of that day.
     * Going through LocalDate drops start's time. The DateTime is rebuilt in the JVM default time
     * zone.
     */
    public static DateTime lastDayOfMonth(DateTime start) {
        return start.dayOfMonth().withMaximumValue().toLocalDate().toDateTime(LocalTime.MIDNIGHT);
    }

    /**
     * Returns the parent id for a second-level id, or the id itself when it is a root. A root is
     * tested before its children, so a root with no children is found too. Returns -1
     * when the list is null or nothing matches.
     */
    public static long findRootCategoryId(long childCategoryId) {
        // Only roots and their direct children are searched. Example: if root 3 has child 31, then
        // 31 gives 3, 3 gives 3, and an id found nowhere gives -1. A null category list also gives
        // -1.
        if (PfmManager.getInstance().getMenigaCategoryList() != null)
            for (int i = 0; i < PfmManager.getInstance().getMenigaCategoryList().size(); i++) {
                if (PfmManager.getInstance().getMenigaCategoryList().get(i).getId() == childCategoryId && PfmManager.getInstance().getMenigaCategoryList().get(i).getParentCategoryId() == null)
                    return PfmManager.getInstance().getMenigaCategoryList().get(i).getId();
                for (int j = 0; j < PfmManager.getInstance().getMenigaCategoryList().get(i).getChildren().size(); j++) {
                    if (PfmManager.getInstance().getMenigaCategoryList().get(i).getId() == childCategoryId && PfmManager.getInstance().getMenigaCategoryList().get(i).getParentCategoryId() == null)
                        return PfmManager.getInstance().getMenigaCategoryList().get(i).getId();
                    else if (PfmManager.getInstance().getMenigaCategoryList().get(i).getChildren().get(j).getId() == childCategoryId && PfmManager.getInstance().getMenigaCategoryList().get(i).getChildren().get(j).getParentCategoryId() != null)
                        return PfmManager.getInstance().getMenigaCategoryList().get(i).getChildren().get(j).getParentCategoryId();

                }
            }
        return -1;
    }

    /**
     * Scans the children of every root, not only the root whose id is parentId, and collects each
     * child whose parent id equals parentId, in list order. The result is empty when nothing
     * matches or the category list is null.
     */
    public static List<Long> getChildCategoryIds(long parentId) {
        List<Long> childIds = new ArrayList<>();
        if (PfmManager.getInstance().getMenigaCategoryList() != null)
            for (int i = 0; i < PfmManager.getInstance().getMenigaCategoryList().size(); i++) {
                for (int j = 0; j < PfmManager.getInstance().getMenigaCategoryList().get(i).getChildren().size(); j++) {
                    // The parent id is an object compared with null. Testing null first keeps the
                    // == with the primitive parentId from unboxing a null; that == compares the
                    // numbers.
                    if ((PfmManager.getInstance().getMenigaCategoryList().get(i).getChildren().get(j).getParentCategoryId() != null) && (PfmManager.getInstance().getMenigaCategoryList().get(i).getChildren().get(j).getParentCategoryId() == parentId))
                        childIds.add(PfmManager.getInstance().getMenigaCategoryList().get(i).getChildren().get(j).getId());
                }
            }
        return childIds;
    }

    /**
     * Matches keys ignoring case, and the first matching entry wins. Returns null when no key
     * matches, including for an empty list.
     */
    @Nullable
    public static String findValueByKey(List<ParsedData> parsedDataList, String stringKey) {
        for (ParsedData curParsedData : parsedDataList) {
            if (curParsedData.getKey().equalsIgnoreCase(stringKey)) {
                return curParsedData.getValue();
            }
        }
        return null;
    }

    /**
     * Positive amounts get "+ " and negative ones "- ", both with a trailing space. Zero,
     * including -0.0f, gets no sign. Example: -12.5f gives "- €12,50".
     */
    public static String formatSignedAmount(float amount) {
        StringBuilder builder = new StringBuilder();
        String signStr = (amount == 0) ? "" : ((amount > 0) ? "+ " : "- ");
        builder.append(signStr).append(formatEuroAmount(amount));
        return builder.toString();
    }

    /**
     * DecimalFormat rounds to the two decimals with its default HALF_EVEN mode.
     */
    public static String formatEuroAmount(float amount) {
        // getDecimalFormatSymbols returns a copy, so the new separators only apply once
        // they are set back on the format. This changes the shared static amountFormat for every
        // caller.
        DecimalFormatSymbols symbols = amountFormat.getDecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        amountFormat.setDecimalFormatSymbols(symbols);
        // The sign is dropped here, and callers add it themselves. With '.' for grouping and ','
        // for decimals, 1234.5 becomes "€1.234,50".
        String amountStr = amountFormat.format(Math.abs(amount));
        return "\u20AC" + amountStr;
    }

    /**
     * Keeps, in page order, every transaction with a non-zero amount, plus split parents even when
     * their amount is zero.
     */
    public static ArrayList<MenigaTransaction> filterNonZeroTransactions(MenigaTransactionPage menigaTransactions) {
        ArrayList<MenigaTransaction> myMenigaTransactions = new ArrayList<>();

        for (int k = 0; k < menigaTransactions.size(); k++) {
            if (menigaTransactions.get(k).getAmount().floatValue() != 0 || menigaTransactions.get(k).getIsSplitParent())
                myMenigaTransactions.add(menigaTransactions.get(k));
        }
        return myMenigaTransactions;
    }

    /**
     * With filterUncleared false, this keeps the same transactions as filterNonZeroTransactions.
     * With it true, only the leading run of uncleared transactions is kept.
     */
    public static ArrayList<MenigaTransaction> filterTransactions(MenigaTransactionPage menigaTransactions, boolean filterUncleared) {
        ArrayList<MenigaTransaction> myMenigaTransactions = new ArrayList<>();
        for (int k = 0; k < menigaTransactions.size(); k++) {
            if (!filterUncleared) {
                if (menigaTransactions.get(k).getAmount().floatValue() != 0 || menigaTransactions.get(k).getIsSplitParent())
                    myMenigaTransactions.add(menigaTransactions.get(k));
            } else {
                // Logged once per iteration in uncleared mode, not once per call.
                Logger.debug(logTag, "menigaTransactions.size() = " + menigaTransactions.size());
                // uncleared transactions come first: stop at the first cleared one
                if (!menigaTransactions.get(k).getIsUncleared()) {
                    Logger.debug(logTag, "myMenigaTransactions.size() = " + myMenigaTransactions.size());
                    break;
                }
                // In this mode a zero amount is dropped even for a split parent.
                if (menigaTransactions.get(k).getAmount().floatValue() != 0) {
                    myMenigaTransactions.add(menigaTransactions.get(k));
                }
            }
        }
        return myMenigaTransactions;
    }

    /**
     * Checks the root names first, then falls back to child names. A null category list gives "Non
     * categorizzato" at once.
     */
    public static String getCategoryName(Context context, Long categoryId) {
        if (PfmManager.getInstance().getMenigaCategoryList() == null) {
            return "Non categorizzato";
        }
        for (int i = 0; i < PfmManager.getInstance().getMenigaCategoryList().size(); i++) {
            if (PfmManager.getInstance().getMenigaCategoryList().get(i).getId() == categoryId)
                return PfmManager.getInstance().getMenigaCategoryList().get(i).getName();
        }
        // When the web-service list resolves to STUB, an id not found among the roots gets the
        // name of a randomly chosen root instead of a child lookup.
        if (SettingsActivity.resolveWsList(context) == ConstantsLogin.WS_LIST.STUB) {
            int randomIndex = new Random().nextInt(PfmManager.getInstance().getMenigaCategoryList().size());
            return PfmManager.getInstance().getMenigaCategoryList().get(randomIndex).getName();
        } else {
            return getChildCategoryName(categoryId);
        }
    }

    /**
     * The guard tests only the first root's children for null. An id matching no child, or one
     * that belongs to a root, returns "Non categorizzato".
     */
    public static String getChildCategoryName(long categoryId) {
        if (PfmManager.getInstance().getMenigaCategoryList() == null || PfmManager.getInstance().getMenigaCategoryList().size() == 0 || PfmManager.getInstance().getMenigaCategoryList().get(0).getChildren() == null) {
            Logger.debug(logTag, "La lista è vuota");
            return "Non categorizzato";
        }
        for (int i = 0; i < PfmManager.getInstance().getMenigaCategoryList().size(); i++) {
            for (int j = 0; j < PfmManager.getInstance().getMenigaCategoryList().get(i).getChildren().size(); j++) {
                if (PfmManager.getInstance().getMenigaCategoryList().get(i).getChildren().get(j).getId() == categoryId)
                    return PfmManager.getInstance().getMenigaCategoryList().get(i).getChildren().get(j).getName();
            }
        }
        return "Non categorizzato";
    }

    /**
     * Searches children only, so a root's own id returns null. On a match, returnParent chooses
     * between the enclosing root and the child itself. A null list is logged as a warning and
     * returns null.
     */
    @Nullable
    public static MenigaCategory findCategory(long categoryId, boolean returnParent) {
        List<MenigaCategory> rootCategories = PfmManager.getInstance().getMenigaCategoryList();
        if(rootCategories != null) {
            for (MenigaCategory root : rootCategories) {
                for (MenigaCategory child : root.getChildren()) {
                    if (child.getId() == categoryId) {
                        return returnParent ? root : child;
                    }
                }
            }
        } else {
            Logger.warn(logTag,"getMenigaCategoryList NULL!!!");
        }
        return null;
    }

    /**
     * Scans the application's cards in list order. It returns the first card whose alias contains
     * the account identifier, but only when that identifier is longer than 8 characters. The null
     * check comes first so that contains and length never run on a null identifier.
     */
    @Nullable
    public static CartaPostePay findCardForAccount(MenigaAccount account) {
        for (int i = 0; i < PostePayApplication.getInstance().getCards().size(); i++) {
            if (account.getAccountIdentifier() != null && PostePayApplication.getInstance().getCards().get(i).getAlias().contains(account.getAccountIdentifier()) && (account.getAccountIdentifier().length() > 8)) {
                return PostePayApplication.getInstance().getCards().get(i);
            }
        }

        return null;
    }

    /**
     * The reverse of findCardForAccount. It returns the first account, in PfmManager's list order,
     * whose identifier is longer than 8 characters and appears inside the card alias. A null or
     * empty account list gives null.
     */
    @Nullable
    public static MenigaAccount findAccountForCard(@NonNull CartaPostePay card) {
        if (PfmManager.getInstance().getMenigaAccountList() != null && PfmManager.getInstance().getMenigaAccountList().size() > 0) {
            for (MenigaAccount curAccount : PfmManager.getInstance().getMenigaAccountList())
            {
                if (curAccount.getAccountIdentifier() != null && (curAccount.getAccountIdentifier().length()) > 8)
                    if (card.getAlias().contains(curAccount.getAccountIdentifier())) {
                        return curAccount;
                    }
            }
        }
        return null;
    }

    /**
     * Compares the two properties' field values and the years of their underlying DateTimes. Given
     * monthOfYear properties, the same month in different years gives false. Given dayOfMonth
     * properties, it would compare days instead.
     */
    public static boolean isSameMonthAndYear(@NonNull DateTime.Property selectedTabDateTime, @NonNull DateTime.Property transactionDateTime) {
        int selectedYear = selectedTabDateTime.getDateTime().year().get();
        int transactionYeat = transactionDateTime.getDateTime().year().get();
        return selectedTabDateTime.get() == transactionDateTime.get() && selectedYear == transactionYeat;
    }

    /**
     * The variant picks the icon style: 0 to 4 for every root, with 5 recognised only for id 61
     * and the escluse root. Unknown roots and unmatched variants end in the default branch.
     */
    public static int getCategoryIconResource(long categoryId, int variant) {
        // Id 61 is checked by itself before any root lookup. A variant outside 0 to 5 skips this
        // block and goes on to the lookup of its root.
        if (categoryId == 61) {
            switch (variant) {
                case 0:
                case 1:
                case 2:
                case 3:
                    return R.drawable.ic_pfm_cat_white_eye;
                case 4:
                    return R.drawable.ic_pfm_ill_escluse;
                case 5:
                    return R.drawable.ic_pfm_illconf_escluse;
            }
        }
        // the cases fall through: an unmatched variant is looked up in the following categories
        switch ((int) findRootCategoryId(categoryId)) {
            // Example of fall-through: root 3 with variant 5 matches no inner case, runs down
            // through cases 5, 4 and 6 to 12, and returns ic_pfm_illconf_escluse from case 13.
            case 1://utenze
                switch (variant) {
                    case 0:
                        return R.drawable.ic_pfm_lightblue_utenze;
                    case 1:
                        return R.drawable.ic_pfm_cat_white_utenze;

                    case 2:
                        return R.drawable.ic_pfm_blue_i_utenze;
                    case 3:
                        return R.drawable.ic_pfm_white_i_utenze;
                    case 4:
                        return R.drawable.ic_pfm_ill_utenze;
                }
            case 2://famiglia
                switch (variant) {
                    case 0:
                        return R.drawable.ic_pfm_lightblue_family;
                    case 1:
                        return R.drawable.ic_pfm_cat_white_family;
                    case 2:
                        return R.drawable.ic_pfm_blue_i_family;
                    case 3:
                        return R.drawable.ic_pfm_white_i_family;
                    case 4:
                        return R.drawable.ic_pfm_ill_famiglia;
                }
            case 3://spesa
                switch (variant) {
                    case 0:
                        return R.drawable.ic_pfm_lightblue_spesa;
                    case 1:
                        return R.drawable.ic_pfm_cat_white_spesa;

                    case 2:
                        return R.drawable.ic_pfm_blue_i_spesa;
                    case 3:
                        return R.drawable.ic_pfm_white_i_spesa;
                    case 4:
                        return R.drawable.ic_pfm_ill_spesa;
                }
            case 5://negozi
                switch (variant) {
                    case 0:
                        return R.drawable.ic_pfm_lightblue_negozi;
                    case 1:
                        return R.drawable.ic_pfm_cat_white_negozi;

                    case 2:
                        return R.drawable.ic_pfm_blue_i_negozi;
                    case 3:
                        return R.drawable.ic_pfm_white_i_negozi;
                    case 4:
                        return R.drawable.ic_pfm_ill_negozi;
                }
            case 4://ristorante
                switch (variant) {
                    case 0:
                        return R.drawable.ic_pfm_lightblue_restaurant;
                    case 1:
                        return R.drawable.ic_pfm_cat_white_restaurant;

                    case 2:
                        return R.drawable.ic_pfm_blue_i_restaurant;
                    case 3:
                        return R.drawable.ic_pfm_white_i_restaurant;
                    case 4:
                        return R.drawable.ic_pfm_ill_ristoranti;
                }
            case 6://trasporti
                switch (variant) {
                    case 0:
                        return R.drawable.ic_pfm_lightblue_motori;
                    case 1:
                        return R.drawable.ic_pfm_cat_white_motori;

                    case 2:
                        return R.drawable.ic_pfm_blue_i_motori;
                    case 3:
                        return R.drawable.ic_pfm_white_i_motori;
                    case 4:
                        return R.drawable.ic_pfm_ill_trasporti;
                }
            case 7://salute
                switch (variant) {
                    case 0:
                        return R.drawable.ic_pfm_lightblue_salute;
                    case 1:
                        return R.drawable.ic_pfm_cat_white_salute;

                    case 2:
                        return R.drawable.ic_pfm_blue_i_salute;
                    case 3:
                        return R.drawable.ic_pfm_white_i_salute;
                    case 4:
                        return R.drawable.ic_pfm_ill_salute;
                }
            case 8://libero
                switch (variant) {
                    case 0:
                        return R.drawable.ic_pfm_lightblue_libero;
                    case 1:
                        return R.drawable.ic_pfm_cat_white_libero;

                    case 2:
                        return R.drawable.ic_pfm_blue_i_libero;
                    case 3:
                        return R.drawable.ic_pfm_white_i_libero;
                    case 4:
                        return R.drawable.ic_pfm_ill_libero;
                }
            case 9://finance
                switch (variant) {
                    case 0:
                        return R.drawable.ic_pfm_lightblue_finance;
                    case 1:
                        return R.drawable.ic_pfm_cat_white_finance;

                    case 2:
                        return R.drawable.ic_pfm_blue_i_finance;
                    case 3:
                        return R.drawable.ic_pfm_white_i_finance;
                    case 4:
                        return R.drawable.ic_pfm_ill_finanza;
                }
            case 10://tasse
                switch (variant) {
                    case 0:
                        return R.drawable.ic_pfm_lightblue_tasse;
                    case 1:
                        return R.drawable.ic_pfm_cat_white_tasse;

                    case 2:
                        return R.drawable.ic_pfm_blue_i_tasse;
                    case 3:
                        return R.drawable.ic_pfm_white_i_tasse;
                    case 4:
                        return R.drawable.ic_pfm_ill_tasse;
                }
            case 11://varie
                switch (variant) {
                    case 0:
                        return R.drawable.ic_pfm_lightblue_varie;
                    case 1:
                        return R.drawable.ic_pfm_cat_white_varie;

                    case 2:
                        return R.drawable.ic_pfm_blue_i_varie;
                    case 3:
                        return R.drawable.ic_pfm_white_i_varie;
                    case 4:
                        return R.drawable.ic_pfm_ill_varie;
                }
            case 12://entrate
                switch (variant) {
                    case 0:
                    case 2:
                    case 3:
                        return R.drawable.ic_pfm_lightgreen_entrate;

                    case 1:
                        return R.drawable.ic_pfm_white_entrate;
                    case 4:
                        return R.drawable.ic_pfm_ill_entrate;
                }
            case 13://escluse
                switch (variant) {
                    case 0:
                    case 2:
                    case 3:
                        return R.drawable.ic_pfm_lightblue_escluse;
                    case 1:
                        return R.drawable.ic_pfm_cat_white_escluse;
                    case 4:
                        return R.drawable.ic_pfm_ill_escluse;
                    case 5:
                        return R.drawable.ic_pfm_illconf_escluse;
                }
            case 14://cash
                switch (variant) {
                    case 0:
                        return R.drawable.ic_pfm_lightblue_contanti;
                    case 1:
                        return R.drawable.ic_pfm_cat_white_contanti;

                    case 2:
                        return R.drawable.ic_pfm_blue_i_contanti;
                    case 3:
                        return R.drawable.ic_pfm_white_i_contanti;
                    case 4:
                        return R.drawable.ic_pfm_ill_contanti;
                }
            // Reached for root -1 or an unlisted root, and by fall-through from case 14. The inner
            // default returns a drawable for every variant, so the method always returns a value.
            default:
                switch (variant) {
                    case 0:
                        return R.drawable.ic_pfm_lightblue_varie;
                    case 1:
                        return R.drawable.ic_pfm_cat_white_varie;
                    case 2:
                        return R.drawable.ic_pfm_blue_i_varie;
                    case 3:
                        return R.drawable.ic_pfm_white_i_varie;
                    case 4:
                        return R.drawable.ic_pfm_ill_varie;
                    default:
                        return R.drawable.ic_pfm_white_i_varie;
                }
        }
    }
}
