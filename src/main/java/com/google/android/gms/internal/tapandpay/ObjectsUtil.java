/*
 * Null-aware equality: true when both references are identical, including both null, otherwise
 * obj.equals(obj2) when obj is not null.
 */
package com.google.android.gms.internal.tapandpay;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ObjectsUtil extends ObjectsBase {
    public static boolean equal(@NullableDecl Object obj, @NullableDecl Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }
}
