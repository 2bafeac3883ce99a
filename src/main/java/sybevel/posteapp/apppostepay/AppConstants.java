/*
 * Holds mutable static defaults: a recurring-type label, a provider suffix, a debug flag and a
 * fixed coordinate pair.
 */
package sybevel.posteapp.apppostepay;

public class AppConstants {

    public static String recurringType = "RICORRENTE";
    public static String providerSuffix = ".provider";

    public static boolean debugEnabled = false;

    public static double latitude = 41.831256754089516;
    public static double longitude = 12.468044757843018;
    
 }
