package com.lornelor.dxyshn.dxyshn.m_wz;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;

/**
 * 问政 tab of HomeActivity. The list itself is WzhnFrag; WzItem is what a row hands to
 * WzDetailActivity.
 */
public class WzFrag extends WzhnFrag {

    /**
     * The page WzDetailActivity opens. A 问政 article carries its page address in its first
     * extended field (the way live articles carry their stream in an extended field).
     */
    public static class WzItem implements Parcelable {
        private String link;

        public WzItem(NewsItem item) {
            if (item.getExtFieldsList() != null && !item.getExtFieldsList().isEmpty()) {
                link = item.getExtFieldsList().get(0).getFieldValue();
            }
        }

        protected WzItem(Parcel in) {
            link = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(link);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<WzItem> CREATOR = new Creator<WzItem>() {
            @Override
            public WzItem createFromParcel(Parcel in) {
                return new WzItem(in);
            }

            @Override
            public WzItem[] newArray(int size) {
                return new WzItem[size];
            }
        };

        public String getLink() {
            return link;
        }
    }
}
