/*
 * Turns a list of NewsItem records into list rows, choosing one of several layouts for each row
 * from the item's article show style code. getItemViewType maps that code to a type constant, and
 * getView inflates or recycles the matching layout. Each layout keeps a holder class in the view
 * tag, so later binds skip the findViewById lookups. Cover images load through Universal Image
 * Loader, while video thumbnails and the image grid's cells go through Glide tied to the hosting
 * activity. The backing list is filled through clear and addAll, which leave the refresh
 * notification to the caller.
 */
package com.lornelor.dxyshn.dxyshn.m_news;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.lornelor.dxyshn.dxyshn.personview.RoundAngleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MultipleNewsAdapter extends BaseAdapter {
    /**
     * Backing data read directly by getCount, getItem, getItemViewType and getView. It is public
     * and changed in place by clear and addAll, so the list view must be told after each edit.
     */
    public List<NewsItem> list = new ArrayList<>();

    /**
     * Row type codes handed to the list view, which keys its recycle pools by them.
     * getItemViewType may only return values below the count returned by getViewTypeCount.
     */
    final int TYPE_ONLY_TEXT = 0;//只有文字
    final int TYPE_ONLY_ONE_IMG = 1;//只有一张图
    final int TYPE_ONLY_IMGS = 2;//只有多张图
    final int TYPE_1_IMG_RIGHT = 3;//左文右图(一张)
    final int TYPE_1_IMG_CENTER = 4;//居中大图(一张)
    final int TYPE_3_IMG_CENTER = 5;//居中多图(三张)
    final int TYPE_VIDEO = 6;
    final int TYPE_1_IMG_CENTER_OPERATION = 7;
    final int TYPE_LY_RECOMEND = 8;//暂时无用

    Activity activity;
    LayoutInflater inflater;

    /**
     * Keeps the activity for Glide and for the finishing check in the grid adapter, and takes its
     * inflater once so every row and grid cell inflation reuses it.
     */
    public MultipleNewsAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewsItem getItem(int position) {
        return list.get(position);
    }

    /**
     * The row id is just the position, so an id does not follow its item when the list is
     * reordered or refilled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must be greater than every value getItemViewType returns; the codes it produces run from 0
     * to 6, so 7 pools cover them.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }

    /**
     * Several style codes share one layout: "1", "2" and "7" all become the left-text, right-image
     * row, and any unknown code falls back to that same row. A null style throws
     * NullPointerException, because a switch on a String calls hashCode on it.
     */
    @Override
    public int getItemViewType(int position) {

        String style = list.get(position).getArticleShowStyle();//文章展示样式

        switch (style) {

            case "0":
                return TYPE_ONLY_TEXT;

            case "1":
            case "2":
            case "7":
                return TYPE_1_IMG_RIGHT;

            case "3":
                return TYPE_ONLY_IMGS;

            case "4":
                return TYPE_1_IMG_CENTER;

            case "5":
            case "6":
                return TYPE_3_IMG_CENTER;

            case "8":
                return TYPE_VIDEO;

            default:
                return TYPE_1_IMG_RIGHT;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This must be the same value getItemViewType gave for the row. The list view only hands
        // back a convertView from that type's pool, which is what makes each getTag cast below
        // match its layout.
        int type = getItemViewType(position);
        View view = convertView;

        NewsItem item = list.get(position);

        // Either list may be null, so each branch checks for null and emptiness before reading an
        // element.
        List<NewsItem.CoverImagesListBean> cimgs = item.getCoverImagesList();//封面图片
        List<NewsItem.ArticleAttachmentsListBean> aimgs = item.getArticleAttachmentsList();//视频

        String title = item.getTitle();//标题
        String time = item.getCreateDate();//时间
        String origin = item.getOrigin();//来源

        BaseHolder baseHolder;
        ImgRightHolder imgRightHolder;
        ImgCenterHolder imgCenterHolder;
        OnlyOneImgHolder onlyOneImgHolder;
        OnlyImgsHolder imgsHolder;
        VideoImgHolder videoImgHolder;

        // Every branch makes sure a holder for its layout sits in the view's tag, inflating the
        // layout when there is no view to reuse. It then writes this item's values into that
        // holder's views.
        switch (type) {

            case TYPE_ONLY_TEXT:

                if (view == null) {
                    view = inflater.inflate(R.layout.multi_onlytext, null);
                    baseHolder = new BaseHolder(view);
                    view.setTag(baseHolder);
                } else {
                    baseHolder = (BaseHolder) view.getTag();
                }

                baseHolder.titletext.setText(title);
                // Source and time are joined with two spaces; string concatenation turns a null
                // origin or date into the text "null".
                baseHolder.bottomtext.setText(origin + "  " + time);
                break;

            case TYPE_ONLY_ONE_IMG:
                if (view == null) {
                    view = inflater.inflate(R.layout.multi_onlyoneimg, null);
                    onlyOneImgHolder = new OnlyOneImgHolder(view);
                    view.setTag(onlyOneImgHolder);
                } else {
                    onlyOneImgHolder = (OnlyOneImgHolder) view.getTag();
                }

                onlyOneImgHolder.bottomtext.setText(origin + "  " + time);
                if (cimgs != null && !cimgs.isEmpty()) {
                    // Appending an empty string turns a null URL into the string "null" instead of
                    // passing null to the loader. Without covers the placeholder drawable is set,
                    // so a recycled row does not keep an older picture.
                    ImageLoader.getInstance().displayImage(cimgs.get(0).getUrl() + "", onlyOneImgHolder.img);
                } else {
                    onlyOneImgHolder.img.setImageResource(R.drawable.zhanweitu);
                }
                break;

            case TYPE_ONLY_IMGS:
                if (view == null) {
                    view = inflater.inflate(R.layout.multi_onlyimgs, null);
                    imgsHolder = new OnlyImgsHolder(view);
                    view.setTag(imgsHolder);
                } else {
                    imgsHolder = (OnlyImgsHolder) view.getTag();
                }

                imgsHolder.bottomtext.setText(origin + "  " + time);

                // A fresh grid adapter is set on every bind, so a recycled row never shows the
                // previous item's images; an item without covers gets an empty grid.
                imgsHolder.gridView.setAdapter(new ImgGridAdap(cimgs != null ? cimgs : new ArrayList<NewsItem.CoverImagesListBean>()));
                break;

            case TYPE_1_IMG_RIGHT:

                if (view == null) {
                    view = inflater.inflate(R.layout.multi_01_layout, null);
                    imgRightHolder = new ImgRightHolder(view);
                    view.setTag(imgRightHolder);
                } else {
                    imgRightHolder = (ImgRightHolder) view.getTag();
                }

                if (cimgs != null && !cimgs.isEmpty()) {
                    ImageLoader.getInstance().displayImage(cimgs.get(0).getUrl() + "", imgRightHolder.muti_image_01);
                } else {
                    imgRightHolder.muti_image_01.setImageResource(R.drawable.zhanweitu);
                }

                imgRightHolder.mutil_title.setText(title);
                imgRightHolder.mutil_time.setText(origin + "  " + time);
                break;

            case TYPE_1_IMG_CENTER:

                if (view == null) {
                    view = inflater.inflate(R.layout.multi_05_layout, null);
                    imgCenterHolder = new ImgCenterHolder(view);
                    view.setTag(imgCenterHolder);
                } else {
                    imgCenterHolder = (ImgCenterHolder) view.getTag();
                }

                imgCenterHolder.mutil05_title.setText(title);
                imgCenterHolder.mutil05_time.setText(origin + "  " + time);
                // Shows the total number of covers, counting a null list as zero. For three covers
                // the text reads 共3图, while only the first cover is loaded into the image below.
                imgCenterHolder.mutil_05_tusum.setText("共" + (cimgs == null ? 0 : cimgs.size()) + "图");

                if (cimgs != null && !cimgs.isEmpty()) {
                    ImageLoader.getInstance().displayImage(cimgs.get(0).getUrl() + "", imgCenterHolder.mutil_05_viewpager);
                } else {
                    imgCenterHolder.mutil_05_viewpager.setImageResource(R.drawable.zhanweitu);
                }

                break;

            case TYPE_3_IMG_CENTER:

                if (view == null) {
                    view = inflater.inflate(R.layout.multi_03_layout, null);
                    ViewHolder3 holder = new ViewHolder3(view);
                    view.setTag(holder);
                }
                // Reading the holder back from the tag right after setting it lets new and
                // recycled views share one path.
                ViewHolder3 holder3 = (ViewHolder3) view.getTag();
                // Fills the three slots from the covers in order. One cover loads slot one, puts
                // the placeholder in slot two and clears slot three. Two covers clear only slot
                // three. Three or more load the first three and ignore the rest, and no covers
                // gives all three slots the placeholder.
                if (cimgs != null && !cimgs.isEmpty()) {
                    if (cimgs.size() == 1) {
                        ImageLoader.getInstance().displayImage(cimgs.get(0).getUrl() + "", holder3.mutil03_image_01);
                        holder3.mutil03_image_02.setImageResource(R.drawable.zhanweitu);
                        holder3.mutil03_image_03.setImageDrawable(null);
                    } else if (cimgs.size() == 2) {
                        ImageLoader.getInstance().displayImage(cimgs.get(0).getUrl() + "", holder3.mutil03_image_01);
                        ImageLoader.getInstance().displayImage(cimgs.get(1).getUrl() + "", holder3.mutil03_image_02);
                        holder3.mutil03_image_03.setImageDrawable(null);
                    } else {
                        ImageLoader.getInstance().displayImage(cimgs.get(0).getUrl() + "", holder3.mutil03_image_01);
                        ImageLoader.getInstance().displayImage(cimgs.get(1).getUrl() + "", holder3.mutil03_image_02);
                        ImageLoader.getInstance().displayImage(cimgs.get(2).getUrl() + "", holder3.mutil03_image_03);
                    }
                } else {
                    holder3.mutil03_image_01.setImageResource(R.drawable.zhanweitu);
                    holder3.mutil03_image_02.setImageResource(R.drawable.zhanweitu);
                    holder3.mutil03_image_03.setImageResource(R.drawable.zhanweitu);
                }

                holder3.mutil_title_03.setText(title);
                holder3.mutil03_time.setText(origin + "  " + time);
                break;

            case TYPE_VIDEO:

                if (view == null) {
                    view = inflater.inflate(R.layout.multi_video, null);
                    videoImgHolder = new VideoImgHolder(view);
                    view.setTag(videoImgHolder);
                } else {
                    videoImgHolder = (VideoImgHolder) view.getTag();
                }
                // Title and source line come straight from the item getters, the same values the
                // other branches read from the locals above.
                videoImgHolder.bottomtext.setText(item.getOrigin() + "  " + item.getCreateDate());
                videoImgHolder.titletext.setText(item.getTitle());
                // Only the first attachment's URL is loaded as the thumbnail, through Glide bound
                // to the activity. With no attachments the image view is not touched.
                if (aimgs != null && !aimgs.isEmpty()) {
                    Glide.with(activity).load(aimgs.get(0).getUrl() + "").into(videoImgHolder.videoimg);
                }
                break;
        }
        return view;
    }

    /**
     * Empties the backing list without notifying observers; the caller calls notifyDataSetChanged
     * afterwards so the list view redraws.
     */
    public void clear() {
        list.clear();
    }

    /**
     * Appends after the existing items, so successive pages accumulate. ArrayList.addAll throws
     * NullPointerException for a null argument, and observers are not notified here either.
     */
    public void addAll(List<NewsItem> data) {
        list.addAll(data);
    }


    /**
     * Holder for a two-image row with a title and a time line, looked up by id in the given view.
     */
    public class ViewHolder2 {
        RoundAngleImageView mutil02_image_01;
        RoundAngleImageView mutil02_image_02;
        TextView mutil_title_02;
        TextView mutil02_time;

        public ViewHolder2(View view) {
            mutil02_image_01 = (RoundAngleImageView) view.findViewById(R.id.mutil02_image_01);
            mutil02_image_02 = (RoundAngleImageView) view.findViewById(R.id.mutil02_image_02);
            mutil_title_02 = (TextView) view.findViewById(R.id.mutil_title_02);
            mutil02_time = (TextView) view.findViewById(R.id.mutil02_time);

        }
    }

    /**
     * Holder for the three-image row bound in the TYPE_3_IMG_CENTER branch. Each id must exist in
     * multi_03_layout, or findViewById leaves that field null and binding it throws.
     */
    public class ViewHolder3 {
        RoundAngleImageView mutil03_image_01;
        RoundAngleImageView mutil03_image_02;
        RoundAngleImageView mutil03_image_03;
        TextView mutil_title_03;
        TextView mutil03_time;

        public ViewHolder3(View view) {
            mutil03_image_01 = (RoundAngleImageView) view.findViewById(R.id.mutil03_image_01);
            mutil03_image_02 = (RoundAngleImageView) view.findViewById(R.id.mutil03_image_02);
            mutil03_image_03 = (RoundAngleImageView) view.findViewById(R.id.mutil03_image_03);
            mutil_title_03 = (TextView) view.findViewById(R.id.mutil_title_03);
            mutil03_time = (TextView) view.findViewById(R.id.mutil03_time);
        }
    }

    /**
     * Holds the container found by the recomend_container id.
     */
    public class ViewHolder4 {
        LinearLayout hor_lin;

        public ViewHolder4(View view) {
            hor_lin = (LinearLayout) view.findViewById(R.id.recomend_container);
        }
    }

    /**
     * Holder caching the title, time, content, count, image and container views of a layout that
     * uses the mutil06 ids.
     */
    public class ViewHolder6 {
        TextView mutil06_title;
        TextView mutil06_time;
        TextView mutil_06_context;
        TextView mutil6_sum;
        RoundAngleImageView mutil_06_img;
        Button button_zhong;
        Button button_buzhong;
        RelativeLayout mutil06_rela;

        public ViewHolder6(View view) {
            mutil06_title = (TextView) view.findViewById(R.id.mutil06_title);
            mutil06_time = (TextView) view.findViewById(R.id.mutil06_time);
            mutil_06_context = (TextView) view.findViewById(R.id.mutil_06_context);
            mutil06_time = (TextView) view.findViewById(R.id.mutil06_time);
            mutil6_sum = (TextView) view.findViewById(R.id.mutil6_sum);
            mutil_06_img = (RoundAngleImageView) view.findViewById(R.id.mutil_06_viewpager);
            mutil06_rela = (RelativeLayout) view.findViewById(R.id.mutil06_rela);

        }
    }

    /**
     * Holder with two public text fields; its constructor looks up only the first one.
     */
    public class ViewHolder8 {
        public TextView mutil08_title;
        public TextView mutil08_time;

        public ViewHolder8(View view) {
            mutil08_title = (TextView) view.findViewById(R.id.gridview);
        }
    }

    /**
     * Holder caching a single grid view found by the gridview id.
     */
    public class ViewHolder9{
        GridView gridView;
        public ViewHolder9(View view) {
            gridView = (GridView) view.findViewById(R.id.gridview);
        }
    }

    /**
     * Holder for the text-only row: a title line plus the combined source and time line.
     */
    public class BaseHolder {
        TextView titletext;
        TextView bottomtext;

        public BaseHolder(View view) {
            titletext = (TextView) view.findViewById(R.id.titletext);
            bottomtext = (TextView) view.findViewById(R.id.bottomtext);
        }
    }

    /**
     * Holder for the left-text, right-image row, which also serves every unknown style code.
     */
    public class ImgRightHolder {
        RoundAngleImageView muti_image_01;
        TextView mutil_title;
        TextView mutil_time;

        public ImgRightHolder(View view) {
            muti_image_01 = (RoundAngleImageView) view.findViewById(R.id.muti_image_01);
            mutil_title = (TextView) view.findViewById(R.id.mutil_title);
            mutil_time = (TextView) view.findViewById(R.id.mutil_time);
        }
    }

    /**
     * Holder for the large centered image row, with a label for the cover count.
     */
    public class ImgCenterHolder {
        TextView mutil05_title;
        RoundAngleImageView mutil_05_viewpager;
        TextView mutil_05_tusum;
        TextView mutil05_time;

        public ImgCenterHolder(View view) {
            mutil05_title = (TextView) view.findViewById(R.id.mutil05_title);
            mutil_05_viewpager = (RoundAngleImageView) view.findViewById(R.id.mutil_05_viewpager);
            mutil_05_tusum = (TextView) view.findViewById(R.id.mutil_05_tusum);
            mutil05_time = (TextView) view.findViewById(R.id.mutil05_time);
        }
    }

    /**
     * Holder for a single image with a source line and no title.
     */
    public class OnlyOneImgHolder {
        ImageView img;
        TextView bottomtext;

        public OnlyOneImgHolder(View view) {
            img = (ImageView) view.findViewById(R.id.img);
            bottomtext = (TextView) view.findViewById(R.id.bottomtext);
        }
    }

    /**
     * Holder for the image grid row; its grid gets a new ImgGridAdap on each bind.
     */
    public class OnlyImgsHolder {
        GridView gridView;
        TextView bottomtext;

        public OnlyImgsHolder(View view) {
            gridView = (GridView) view.findViewById(R.id.gridview);
            bottomtext = (TextView) view.findViewById(R.id.bottomtext);
        }
    }

    /**
     * Holder for the video row, whose image shows the first attachment.
     */
    public class VideoImgHolder {
        ImageView videoimg;
        TextView titletext;
        TextView bottomtext;

        public VideoImgHolder(View view) {
            videoimg = (ImageView) view.findViewById(R.id.videoimg);
            titletext = (TextView) view.findViewById(R.id.titletext);
            bottomtext = (TextView) view.findViewById(R.id.bottomtext);
        }
    }

    /**
     * Supplies the cells of the image grid row, one per cover image. As an inner class it reads
     * the outer adapter's inflater and activity, so it needs an outer instance to exist.
     */
    class ImgGridAdap extends BaseAdapter {

        /**
         * getCount calls size on this list, so it must not be null; the outer getView passes an
         * empty list in place of a null one.
         */
        List<NewsItem.CoverImagesListBean> coverImages;

        public ImgGridAdap(List<NewsItem.CoverImagesListBean> coverImages) {
            this.coverImages = coverImages;
        }

        @Override
        public int getCount() {
            return coverImages.size();
        }

        @Override
        public Object getItem(int position) {
            return coverImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is ignored, so each cell gets a
            // fresh image view at the cost of one inflation per cell.
            View mView = inflater.inflate(R.layout.item_img_gridcolumn3, null);
            ImageView img = (ImageView) mView.findViewById(R.id.img);
            String url = coverImages.get(position).getUrl();
            // Glide.with throws for a destroyed activity, so the load is skipped once the activity
            // is finishing. The cell then shows whatever its layout gives the image view.
            if (activity != null && !activity.isFinishing()) {
                Glide.with(activity).load(url).into(img);
            }
            return mView;
        }
    }
}
