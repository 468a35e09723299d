/*
 * Holds one article's text fields and three lists of nested beans, and makes the whole graph
 * Parcelable. writeToParcel writes eight strings then three typed lists, and the Parcel
 * constructor reads them back in that exact order, using each nested class's CREATOR to rebuild
 * list elements; each nested bean wraps one string and follows the same pattern. Only id, title,
 * origin and createDate have setters, so the other fields are set only by direct field writes or
 * by reading a Parcel.
 */
package com.lornelor.dxyshn.dxyshn.model.mybeans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One article from the cms API. It is passed to detail screens as a Parcelable and stored in the
 * view history as JSON. articleShowStyle starts as "" so that items built locally (without a
 * style) still have a non-null style; the lists start as null.
 */
public class NewsItem implements Parcelable {

    private String id;
    private String title;
    private String origin;
    private String createDate;
    private String publishDate;
    private String content;
    /**
     * The "" default is set by field initialization, which runs for new NewsItem() and also before
     * the Parcel constructor body, where readString then overwrites it with whatever was written.
     */
    private String articleShowStyle = "";
    private String articleOriginLogo;
    private ArrayList<CoverImagesListBean> coverImagesList;
    private ArrayList<ArticleAttachmentsListBean> articleAttachmentsList;
    private ArrayList<ExtFieldsListBean> extFieldsList;

    public NewsItem() {
    }

    /**
     * Each readString must line up with a writeString, or later fields shift; reading content
     * before publishDate, for example, would silently swap the two values.
     */
    protected NewsItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        origin = in.readString();
        createDate = in.readString();
        publishDate = in.readString();
        content = in.readString();
        articleShowStyle = in.readString();
        articleOriginLogo = in.readString();
        // createTypedArrayList returns null when a null list was written, so a list that was null
        // before parcelling comes back null, not empty.
        coverImagesList = in.createTypedArrayList(CoverImagesListBean.CREATOR);
        articleAttachmentsList = in.createTypedArrayList(ArticleAttachmentsListBean.CREATOR);
        extFieldsList = in.createTypedArrayList(ExtFieldsListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the eight strings first and the three lists last; changing this order requires
        // the same change in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(origin);
        dest.writeString(createDate);
        dest.writeString(publishDate);
        dest.writeString(content);
        dest.writeString(articleShowStyle);
        dest.writeString(articleOriginLogo);
        // writeTypedList calls each element's writeToParcel, so a new field in a nested bean must
        // be added to both its writer and its reader as well.
        dest.writeTypedList(coverImagesList);
        dest.writeTypedList(articleAttachmentsList);
        dest.writeTypedList(extFieldsList);
    }

    /**
     * Returns 0 because neither this object nor its nested beans hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild items from a Parcel; newArray supplies the typed array when
     * a Parcel holds an array of NewsItem.
     */
    public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(Parcel in) {
            return new NewsItem(in);
        }

        @Override
        public NewsItem[] newArray(int size) {
            return new NewsItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getContent() {
        return content;
    }

    public String getArticleShowStyle() {
        return articleShowStyle;
    }

    public String getArticleOriginLogo() {
        return articleOriginLogo;
    }

    /**
     * Getters return the stored lists themselves, so changes a caller makes to them alter this
     * item.
     */
    public ArrayList<CoverImagesListBean> getCoverImagesList() {
        return coverImagesList;
    }

    public ArrayList<ArticleAttachmentsListBean> getArticleAttachmentsList() {
        return articleAttachmentsList;
    }

    public ArrayList<ExtFieldsListBean> getExtFieldsList() {
        return extFieldsList;
    }

    /**
     * Wraps one cover image url and parcels it as a single string; its CREATOR is what the outer
     * constructor passes to createTypedArrayList.
     */
    public static class CoverImagesListBean implements Parcelable {
        private String url;

        public CoverImagesListBean() {
        }

        protected CoverImagesListBean(Parcel in) {
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CoverImagesListBean> CREATOR = new Creator<CoverImagesListBean>() {
            @Override
            public CoverImagesListBean createFromParcel(Parcel in) {
                return new CoverImagesListBean(in);
            }

            @Override
            public CoverImagesListBean[] newArray(int size) {
                return new CoverImagesListBean[size];
            }
        };

        public String getUrl() {
            return url;
        }
    }

    /**
     * Same single-url pattern as the cover bean, kept as its own type so each list keeps its own
     * CREATOR and element class.
     */
    public static class ArticleAttachmentsListBean implements Parcelable {
        private String url;

        public ArticleAttachmentsListBean() {
        }

        protected ArticleAttachmentsListBean(Parcel in) {
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ArticleAttachmentsListBean> CREATOR = new Creator<ArticleAttachmentsListBean>() {
            @Override
            public ArticleAttachmentsListBean createFromParcel(Parcel in) {
                return new ArticleAttachmentsListBean(in);
            }

            @Override
            public ArticleAttachmentsListBean[] newArray(int size) {
                return new ArticleAttachmentsListBean[size];
            }
        };

        public String getUrl() {
            return url;
        }
    }

    /**
     * Wraps one fieldValue string with no key beside it; parcelling writes and reads just that
     * string.
     */
    public static class ExtFieldsListBean implements Parcelable {
        private String fieldValue;

        public ExtFieldsListBean() {
        }

        protected ExtFieldsListBean(Parcel in) {
            fieldValue = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fieldValue);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ExtFieldsListBean> CREATOR = new Creator<ExtFieldsListBean>() {
            @Override
            public ExtFieldsListBean createFromParcel(Parcel in) {
                return new ExtFieldsListBean(in);
            }

            @Override
            public ExtFieldsListBean[] newArray(int size) {
                return new ExtFieldsListBean[size];
            }
        };

        public String getFieldValue() {
            return fieldValue;
        }
    }
}
