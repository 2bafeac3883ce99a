/*
 * Declares an empty public final class that has no fields or methods.
 */
package com.google.android.gms.internal.tapandpay;

public final class ApiConstants {}
