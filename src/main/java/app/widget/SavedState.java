/*
 * Parcelable view state that carries three ints on top of the parent view's saved state.
 * writeToParcel writes the super state and then the ints in first, second, third order. The Parcel
 * constructor reads them back in that same order, so the two must always change together. CREATOR
 * lets the framework rebuild instances on restore.
 */
package app.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedState extends View.BaseSavedState
{
    public int firstValue, secondValue, thirdValue;

    /**
     * When saving, the three ints start at 0 here, and the caller sets them before the state is
     * written.
     */
    public SavedState(final Parcelable superState)
    {
        super(superState);
    }

    public SavedState(final Parcel in)
    {
        super(in);
        this.firstValue = in.readInt();
        this.secondValue = in.readInt();
        this.thirdValue = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags)
    {
        super.writeToParcel(out, flags);
        out.writeInt(this.firstValue);
        out.writeInt(this.secondValue);
        out.writeInt(this.thirdValue);
    }

    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

        @Override
        public SavedState createFromParcel(final Parcel in)
        {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(final int size)
        {
            return new SavedState[size];
        }
    };
}
