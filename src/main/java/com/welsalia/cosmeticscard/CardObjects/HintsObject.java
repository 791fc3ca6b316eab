/*
 * Tip item built from one JSON tip flattened to a string map, tagged with the name of the group it
 * belongs to. The constructor keeps a copy of the whole map and reads its title, text and img
 * entries into fields. The Parcelable methods carry only name, title, img and text, in that same
 * order on both sides.
 */
package com.welsalia.cosmeticscard.CardObjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class HintsObject implements Parcelable {
    public String name;
    public String title;
    public String img;
    public String text;
    public Map<String,String> hintDescription;

    public HintsObject (Map<String, String> _hintDescription, String _name) {
        hintDescription = new HashMap<String, String>();
        hintDescription.putAll(_hintDescription);

        name = _name;
        // An absent key leaves the matching field null, and nothing is removed from
        // hintDescription.
        title = hintDescription.get("title");
        text = hintDescription.get("text");
        img = hintDescription.get("img");
    }

    /**
     * Only the four strings travel through a parcel; hintDescription stays null on a rebuilt
     * copy.
     */
    protected HintsObject(Parcel in) {
        name = in.readString();
        title = in.readString();
        img = in.readString();
        text = in.readString();
    }

    public static final Creator<HintsObject> CREATOR = new Creator<HintsObject>() {
        @Override
        public HintsObject createFromParcel(Parcel in) {
            return new HintsObject(in);
        }

        @Override
        public HintsObject[] newArray(int size) {
            return new HintsObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(text);
    }

}
