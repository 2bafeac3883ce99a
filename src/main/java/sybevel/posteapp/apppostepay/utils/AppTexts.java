/*
 * Supplies display and key strings that StringDecoder resolves by index, plus small selectors that
 * pick one decoded string or resource by a flag, a page code or a card name. Every constant and
 * static field is decoded once, when the class is first touched, so any decoding cost or decoder
 * failure happens at that moment. The selectors share no state. altLabelFor is the variant
 * SwrveManager reads when it starts the geo SDK, and codeFor returns plain numbers without
 * decoding anything.
 */
package sybevel.posteapp.apppostepay.utils;

import android.content.Context;
import android.text.TextUtils;

import io.strings.StringDecoder;
import sybevel.posteapp.apppostepay.R;

public class AppTexts {
    /**
     * These final constants take decoder indices 72 to 105 in order, with no gaps, and are fixed
     * once class initialisation ends.
     */
    public static final String KEY_ERROR = StringDecoder.decode(72);
    public static final String KEY_MARKETING_CONSENT = StringDecoder.decode(73);
    public static final String KEY_OPERATION = StringDecoder.decode(74);
    public static final String KEY_WALLET_STATUS = StringDecoder.decode(75);
    public static final String TEXT_76 = StringDecoder.decode(76);
    public static final String TEXT_77 = StringDecoder.decode(77);
    public static final String TEXT_78 = StringDecoder.decode(78);
    public static final String TEXT_79 = StringDecoder.decode(79);
    public static final String TEXT_80 = StringDecoder.decode(80);
    public static final String TEXT_81 = StringDecoder.decode(81);
    public static final String TEXT_82 = StringDecoder.decode(82);
    public static final String TEXT_83 = StringDecoder.decode(83);
    public static final String TEXT_84 = StringDecoder.decode(84);
    public static final String TEXT_85 = StringDecoder.decode(85);
    public static final String TEXT_86 = StringDecoder.decode(86);
    public static final String TEXT_87 = StringDecoder.decode(87);
    public static final String TEXT_88 = StringDecoder.decode(88);
    public static final String TEXT_89 = StringDecoder.decode(89);
    public static final String TEXT_90 = StringDecoder.decode(90);
    public static final String TEXT_91 = StringDecoder.decode(91);
    public static final String TEXT_92 = StringDecoder.decode(92);
    public static final String TEXT_93 = StringDecoder.decode(93);
    public static final String TEXT_94 = StringDecoder.decode(94);
    public static final String TEXT_95 = StringDecoder.decode(95);
    public static final String TEXT_96 = StringDecoder.decode(96);
    public static final String TEXT_97 = StringDecoder.decode(97);
    public static final String TEXT_98 = StringDecoder.decode(98);
    public static final String TEXT_99 = StringDecoder.decode(99);
    public static final String TEXT_100 = StringDecoder.decode(100);
    public static final String TEXT_101 = StringDecoder.decode(101);
    public static final String TEXT_102 = StringDecoder.decode(102);
    public static final String TEXT_103 = StringDecoder.decode(103);
    public static final String TEXT_104 = StringDecoder.decode(104);
    public static final String TEXT_105 = StringDecoder.decode(105);

    /**
     * Unlike the constants above, these fields are not final, so any code can reassign them and
     * every later reader sees the new value for the rest of the process.
     */
    public static String cardTypeKey = StringDecoder.decode(106);
    public static String marketingConsentKey = StringDecoder.decode(107);
    public static String useCaseKey = StringDecoder.decode(108);
    public static String userAttributeKey = StringDecoder.decode(109);
    public static String text110 = StringDecoder.decode(110);

    /**
     * Picks decoded entry 60 when the flag is true and entry 61 otherwise, decoding again on each
     * call instead of caching.
     */
    public static String labelFor(boolean isProductionEnv){
        if (isProductionEnv){
            return StringDecoder.decode(60);
        }
        else {
            return StringDecoder.decode(61);
        }
    }

    /**
     * Package-private counterpart of labelFor that uses entries 62 and 63; SwrveManager passes the
     * release-build flag here.
     */
    static String altLabelFor(boolean isProductionEnv){
        if (isProductionEnv){
            return StringDecoder.decode(62);
        }
        else {
            return StringDecoder.decode(63);
        }
    }

    /**
     * Maps a page code to a title: codes 3 and 22 come from the decoder, codes 4 to 8, 20 and 21
     * come from Android string resources, and any other code, including 0 or a negative one, falls
     * to decoded entry 66. The context is read only in the resource branches.
     */
    public static String titleForCode(Context context, int whichPage){
        // This empty start value is always overwritten, because the switch has a default branch.
        String title = ("");
        switch (whichPage){
            case 3:
                title=(StringDecoder.decode(64));
                break;
            case 4:
                title=(context.getString(R.string.toolbar_title_ricarica_postepay));
                break;
            case 5:
                title=(context.getString(R.string.send_recharge_mobilephone));
                break;
            case 6:
                title=(context.getString(R.string.send_tranfer_money));
                break;
            case 7:
                title=(context.getString(R.string.send_postagiro));
                break;
            case 8:
                title=(context.getString(R.string.send_bollettino));
                break;
            case 20:
                title=(context.getString(R.string.sim_acquista_credit_title));
                break;
            case 21:
                title=(context.getString(R.string.sim_acquista_giga_title));
                break;
            case 22:
                title=(StringDecoder.decode(65));
                break;
            default:
                title=(StringDecoder.decode(66));
        }
        return title;
    }

    /**
     * Returns entry 68 or entry 70 when the input exactly equals entry 67 or entry 69
     * (case-sensitive); any other input, including null or empty, yields entry 71.
     */
    public static String normalizeName(String cardTypeName){

        String normalizedCardName;

        // TextUtils.isEmpty treats null as empty, so a null name never reaches equals.
        if (!TextUtils.isEmpty(cardTypeName)){
            if (cardTypeName.equals(StringDecoder.decode(67))){
                normalizedCardName = StringDecoder.decode(68);
            }
            else if (cardTypeName.equals(StringDecoder.decode(69))){
                normalizedCardName = StringDecoder.decode(70);
            }
            else {
                normalizedCardName = StringDecoder.decode(71);
            }
        }
        else {
            normalizedCardName = StringDecoder.decode(71);
        }
        return normalizedCardName;
    }

    public static int codeFor(boolean isCartePoste) {
        return isCartePoste ? 6726 : 6748;
    }

}
