/*
 * Carries the content details of a page for tracking. An instance can be built empty, from content
 * values, or from a Parcel, and it turns its content fields into a JSON object for reporting. The
 * Parcel constructor and writeToParcel share one field order. toJson leaves out every empty or
 * null field, so callers need not fill them all.
 */
package com.sohu.shdataanalysis.pub.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc   上个页面的信息
 */
public class PageInfoBean implements Parcelable {

    public String page_type_id;//页面类型id
    public String content_id;//页面类型具体到一个内容，传入当前页面里面的内容id，比如视频id、专辑、专题……
    public String content_title;//当前页面对应的内容，传入对应视频的标题、专辑、专题等标题
    public String content_type;//内容的具体类型
    public String author_id;//内容所属作者的id
    public String url;

    /**
     * This constructor starts every field as an empty string. The other constructors do not call
     * it, so any field they skip stays null.
     */
    public PageInfoBean() {
        page_type_id = "";
        content_id = "";
        content_title = "";
        content_type = "";
        author_id = "";
        url = "";
    }

    public PageInfoBean(Parcel in) {
        page_type_id = in.readString();
        content_id = in.readString();
        content_title = in.readString();
        content_type = in.readString();
        author_id = in.readString();
        url = in.readString();
    }

    public static final Creator<PageInfoBean> CREATOR = new Creator<PageInfoBean>() {
        @Override
        public PageInfoBean createFromParcel(Parcel in) {
            return new PageInfoBean(in);
        }

        @Override
        public PageInfoBean[] newArray(int size) {
            return new PageInfoBean[size];
        }
    };

    /**
     * 构造中content_title中的,符号，用，替换
     *
     * @param content_id
     * @param content_title
     */
    public PageInfoBean(String content_id, String content_title, String author_id, String content_type) {
        this.content_id = content_id;
        // Commas in the title become full-width commas, so "a,b" is stored as "a，b", and a null or
        // empty title is stored as "". Only this constructor does this: setContent_title stores
        // its value as given, and page_type_id and url are left null here.
        if (content_title != null && !TextUtils.isEmpty(content_title)) {
            content_title = content_title.replace(",", "，");
        } else {
            content_title = "";
        }
        this.content_title = content_title;
        this.content_type = content_type;
        this.author_id = author_id;
    }

    public PageInfoBean(String content_id, String content_title, String author_id, String content_type, String url) {
        // Runs the comma handling above first, then sets url.
        this(content_id, content_title, author_id, content_type);
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. writeString also accepts the null fields
        // that the content constructors leave behind.
        dest.writeString(page_type_id);
        dest.writeString(content_id);
        dest.writeString(content_title);
        dest.writeString(content_type);
        dest.writeString(author_id);
        dest.writeString(url);
    }

    public JSONObject toJson() throws JSONException {
        // TextUtils.isEmpty treats null and "" alike, so if only content_id is set to "v1" the
        // result is {"content_id":"v1"}. page_type_id is never added here.
        JSONObject object = new JSONObject();
        if (!TextUtils.isEmpty(content_id)) {
            object.put("content_id", content_id);
        }
        if (!TextUtils.isEmpty(content_title)) {
            object.put("content_title", content_title);
        }
        if (!TextUtils.isEmpty(content_type)) {
            object.put("content_type", content_type);
        }
        if (!TextUtils.isEmpty(author_id)) {
            object.put("author_id", author_id);
        }
        if (!TextUtils.isEmpty(url)) {
            object.put("url", url);
        }
        return object;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getPage_type_id() {
        return page_type_id;
    }

    public void setPage_type_id(String page_type_id) {
        this.page_type_id = page_type_id;
    }

    @Override
    public String toString() {
        return "PageInfoBean{" +
                "page_type_id='" + page_type_id + '\'' +
                ", content_id='" + content_id + '\'' +
                ", content_title='" + content_title + '\'' +
                ", content_type='" + content_type + '\'' +
                ", author_id='" + author_id + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

}
