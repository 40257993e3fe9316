/*
 * Holds one gallery face as a drawable id plus its name, and carries it between activities as a
 * Parcelable. The Parcel constructor must read the int and then the string, the same order
 * writeToParcel writes them, so the two must change together. CREATOR is what the platform calls
 * to rebuild single instances and arrays from a Parcel. getSpacePhotos builds a new array on every
 * call, and each entry's name is the same as its drawable's entry name.
 */
package com.welleno.mband4watchfacessportcar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One watch face of the gallery: its preview drawable and its name, the drawable's entry name that
 * SpacePhotoActivity uses as "realname" to pick the face's asset files.
 */
public class SpacePhoto implements Parcelable {

    private final int mResId;
    private final String mName;

    public SpacePhoto(int resId, String name) {
        mResId = resId;
        mName = name;
    }

    /**
     * Fields are read in the order writeToParcel wrote them. Reordering either side would read the
     * int bytes as the string.
     */
    protected SpacePhoto(Parcel in) {
        mResId = in.readInt();
        mName = in.readString();
    }

    public static final Creator<SpacePhoto> CREATOR = new Creator<SpacePhoto>() {
        @Override
        public SpacePhoto createFromParcel(Parcel in) {
            return new SpacePhoto(in);
        }

        @Override
        public SpacePhoto[] newArray(int size) {
            return new SpacePhoto[size];
        }
    };

    public int getResId() {
        return mResId;
    }

    public String getName() {
        return mName;
    }

    /** The faces that GifsActivity shows, in its order. */
    public static SpacePhoto[] getSpacePhotos() {
        // Twelve entries. GifsActivityTest's FACES array lists the same names in this order.
        return new SpacePhoto[]{
                new SpacePhoto(R.drawable.mb5_aven_1, "mb5_aven_1"),
                new SpacePhoto(R.drawable.mb5_aven_2, "mb5_aven_2"),
                new SpacePhoto(R.drawable.mb5_gen_1, "mb5_gen_1"),
                new SpacePhoto(R.drawable.mb5_gen_2, "mb5_gen_2"),
                new SpacePhoto(R.drawable.mb5_gen_3, "mb5_gen_3"),
                new SpacePhoto(R.drawable.mb5_gen_4, "mb5_gen_4"),
                new SpacePhoto(R.drawable.mb5_gen_5, "mb5_gen_5"),
                new SpacePhoto(R.drawable.mb5_gen_6, "mb5_gen_6"),
                new SpacePhoto(R.drawable.mb5_gen_7, "mb5_gen_7"),
                new SpacePhoto(R.drawable.mb5_gen_8, "mb5_gen_8"),
                new SpacePhoto(R.drawable.mb5_gen_9, "mb5_gen_9"),
                new SpacePhoto(R.drawable.mb5_gen_10, "mb5_gen_10"),
        };
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mResId);
        parcel.writeString(mName);
    }
}
