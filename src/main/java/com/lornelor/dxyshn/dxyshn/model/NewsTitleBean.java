/*
 * Holds a list of channels, each carrying channelId, channelName and channelCode, and makes each
 * channel Parcelable. The Parcel constructor reads the three strings in the same order
 * writeToParcel writes them, and CREATOR is the hook Android uses to rebuild a ResultBean from a
 * Parcel.
 */
package com.lornelor.dxyshn.dxyshn.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The news channel list. A ResultBean is handed to each channel fragment as a Parcelable
 * argument.
 */
public class NewsTitleBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Parcelable {
        private String channelId;
        private String channelName;
        private String channelCode;

        public ResultBean() {
        }

        /**
         * The read order must match writeToParcel exactly: id, name, code; swapping two lines
         * would put the name into channelId without any error.
         */
        protected ResultBean(Parcel in) {
            channelId = in.readString();
            channelName = in.readString();
            channelCode = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(channelId);
            dest.writeString(channelName);
            dest.writeString(channelCode);
        }

        /**
         * Returns 0 since the object holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        public String getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getChannelCode() {
            return channelCode;
        }
    }
}
