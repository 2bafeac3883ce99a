/*
 * Empty package-private base class with a package-private constructor; ObjectsUtil extends it.
 */
package com.google.android.gms.internal.tapandpay;

class ObjectsBase {
    ObjectsBase() {
    }
}
