/*
 * Base for parcelable data items that are identified by type and id, with a state that defaults to
 * ACTIVE. Equality and hashing use only type and id. writeToParcel writes id, type code and state
 * code, and then calls the subclass's continueParcelling. The Parcel constructor reads those three
 * values back in the same order, so subclass constructors must read their own fields after calling
 * super.
 */
package com.torbelix.android.data;

import android.os.Parcel;
import android.support.annotation.Nullable;

public abstract class ATentaData<TENTA extends ATentaData<?>> implements ITentaData, Comparable<TENTA> {

    protected int id;
    protected Type type;
    protected State state = State.ACTIVE;

    @Override
    public boolean equals (Object obj) {
        try {
            // A null argument, a non-ATentaData object or a null type on the other item raises an
            // exception here, which is caught and gives false.
            return ((ATentaData<?>) obj).type.equals (type) && ((ATentaData<?>) obj).id == id;
        } catch (Exception e) { return false; }
    }

    @Override
    public int hashCode () {
        // Uses the same two fields as equals, with type 0 when null, so equal items hash alike.
        return 31 * (type == null ? 0 : type.hashCode ()) + id;
    }

    protected ATentaData () {}

    protected ATentaData (Parcel in) {
        id = in.readInt ();
        // Type.get and State.get turn the stored integer codes back into values.
        type = Type.get (in.readInt ());
        state = State.get (in.readInt ());
    }

    @Override
    public final void writeToParcel (Parcel dest, int flags) {
        dest.writeInt (id);
        dest.writeInt (type.type);
        dest.writeInt (state.state);
        continueParcelling (dest, flags);
    }

    protected abstract void continueParcelling (Parcel dest, int flags);

    @Override
    public final int describeContents () {
        return 0;
    }

    @Override
    public final int getId () {
        return id;
    }

    @Override
    public final Type getType () {
        return type;
    }

    @Override
    public final State getState () {
        return state;
    }

    @Nullable
    public final TENTA buildFromParcel (Parcel in) {
        return null;
    }
}
