/*
 * Exposes eighteen public configuration strings, each produced by StringDecoder.decode from a
 * distinct integer index, consecutive from 263 to 280. The fields are static but not final, so any
 * code can reassign them after the class loads; reads before that see the decoded values.
 */
package sybevel.posteapp.apppostepay;

import io.strings.StringDecoder;

public class ConfigKeys {
    /**
     * Keys are stored encoded and decoded when the class is loaded.
     */
    public static String configKey1 =
            StringDecoder.decode(263);

    public static String configKey2 =
            StringDecoder.decode(264);

    public static String configKey3 =
            StringDecoder.decode(265);

    public static String configKey4 =
            StringDecoder.decode(266);

    public static String configKey5 =
            StringDecoder.decode(267);

    public static String configKey6 =
            StringDecoder.decode(268);

    public static String configKey7 =
            StringDecoder.decode(269);

    public static String configKey8 =
            StringDecoder.decode(270);

    public static String configKey9 =
            StringDecoder.decode(271);

    public static String configKey10 =
            StringDecoder.decode(272);

    public static String configKey11 =
            StringDecoder.decode(273);

    public static String configKey12 =
            StringDecoder.decode(274);
    public static String configKey13 =
            StringDecoder.decode(275);
    public static String configKey14 =
            StringDecoder.decode(276);
    public static String configKey15 =
            StringDecoder.decode(277);
    public static String configKey16 =
            StringDecoder.decode(278);
    public static String configKey17 =
            StringDecoder.decode(279);

    /**
     * Indices run one per key, so configKeyN uses index 262 + N; for example configKey18 uses 280.
     */
    public static String configKey18 =
            StringDecoder.decode(280);


}
