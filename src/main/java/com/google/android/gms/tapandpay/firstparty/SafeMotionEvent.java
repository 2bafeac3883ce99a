/*
 * Captures the times, action, position and meta state of a motion event as plain values that
 * travel as a safe-parcel object with ids 1 to 6. equals, hashCode and toString all cover the same
 * six fields, so two instances with equal fields act as one key in hash collections. Values are
 * set through the constructor, which the matching creator also calls, and no method here changes
 * them afterwards.
 */
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "SafeMotionEventCreator")
public final class SafeMotionEvent extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SafeMotionEvent> CREATOR = new SafeMotionEventCreator();
    @SafeParcelable.Field(id = 3)
    private int action;
    @SafeParcelable.Field(id = 1)
    private long downTime;
    @SafeParcelable.Field(id = 2)
    private long eventTime;
    @SafeParcelable.Field(id = 6)
    private int metaState;
    @SafeParcelable.Field(id = 4)
    private float positionX;
    @SafeParcelable.Field(id = 5)
    private float positionY;

    public final boolean equals(Object obj) {
        // There is no identity shortcut here. A null argument fails this instanceof test and
        // yields false.
        if (!(obj instanceof SafeMotionEvent)) {
            return false;
        }
        SafeMotionEvent safeMotionEvent = (SafeMotionEvent) obj;
        // Boxing the floats makes the comparison use Float.equals, which compares bit patterns.
        // Two NaN positions count as equal, while 0.0f and -0.0f do not, and this keeps equals
        // consistent with hashCode.
        if (Objects.equal(Long.valueOf(this.downTime), Long.valueOf(safeMotionEvent.downTime)) && Objects.equal(Long.valueOf(this.eventTime), Long.valueOf(safeMotionEvent.eventTime)) && Objects.equal(Integer.valueOf(this.action), Integer.valueOf(safeMotionEvent.action)) && Objects.equal(Float.valueOf(this.positionX), Float.valueOf(safeMotionEvent.positionX)) && Objects.equal(Float.valueOf(this.positionY), Float.valueOf(safeMotionEvent.positionY)) && Objects.equal(Integer.valueOf(this.metaState), Integer.valueOf(safeMotionEvent.metaState))) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Hashes the same six boxed values that equals compares, in the same order, so equal
        // events always hash alike.
        return Objects.hashCode(Long.valueOf(this.downTime), Long.valueOf(this.eventTime), Integer.valueOf(this.action), Float.valueOf(this.positionX), Float.valueOf(this.positionY), Integer.valueOf(this.metaState));
    }

    public final String toString() {
        return Objects.toStringHelper(this).add("downTime", Long.valueOf(this.downTime)).add("eventTime", Long.valueOf(this.eventTime)).add("action", Integer.valueOf(this.action)).add("positionX", Float.valueOf(this.positionX)).add("positionY", Float.valueOf(this.positionY)).add("metaState", Integer.valueOf(this.metaState)).toString();
    }

    public final void writeToParcel(Parcel parcel, int i) {
        // Every value is a primitive, so all six fields are always written, even when zero.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, this.downTime);
        SafeParcelWriter.writeLong(parcel, 2, this.eventTime);
        SafeParcelWriter.writeInt(parcel, 3, this.action);
        SafeParcelWriter.writeFloat(parcel, 4, this.positionX);
        SafeParcelWriter.writeFloat(parcel, 5, this.positionY);
        SafeParcelWriter.writeInt(parcel, 6, this.metaState);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    @SafeParcelable.Constructor
    public SafeMotionEvent(@SafeParcelable.Param(id = 1) long j, @SafeParcelable.Param(id = 2) long j2, @SafeParcelable.Param(id = 3) int i, @SafeParcelable.Param(id = 4) float f, @SafeParcelable.Param(id = 5) float f2, @SafeParcelable.Param(id = 6) int i2) {
        this.downTime = j;
        this.eventTime = j2;
        this.action = i;
        this.positionX = f;
        this.positionY = f2;
        this.metaState = i2;
    }
}
