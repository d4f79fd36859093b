/*
 * Maps a question-list response as three nested levels: DataBean entries hold CommonProblemsBean
 * groups, which hold ProblemsBean items. Each level has a toString that prints its own fields and
 * its nested list. ProblemsBean.toJson flattens one item into a JSON string, passing its text
 * fields through verifyStr so that a null value becomes an empty string.
 */
package com.zenravan.yunyu.model.question;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionResponse {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String name;
        public List<CommonProblemsBean> commonProblems;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", commonProblems=" + commonProblems +
                    '}';
        }

        public static class CommonProblemsBean {

            public int gropId;
            public String name;
            public List<ProblemsBean> problems;

            @Override
            public String toString() {
                return "CommonProblemsBean{" +
                        "gropId=" + gropId +
                        ", name='" + name + '\'' +
                        ", problems=" + problems +
                        '}';
            }

            /**
             * Leaf item. It carries its own gropId and gropName, so toJson can serialize it
             * without its parent group. isRecord and spmC appear in neither toString nor toJson.
             */
            public static class ProblemsBean {

                public int articleId;
                public String articleUrl;
                public int id;
                public String title;
                public boolean isRecord;
                public int index;
                public int type;
                public int gropId;
                public String spmC;
                public String gropName;

                public ProblemsBean() {
                }

                /**
                 * Sets only the group name and type; every other field keeps its default of 0,
                 * false or null.
                 */
                public ProblemsBean(String gropName, int type) {
                    this.gropName = gropName;
                    this.type = type;
                }

                @Override
                public String toString() {
                    return "ProblemsBean{" +
                            "id=" + id +
                            ", gropName='" + gropName + '\'' +
                            ", title='" + title + '\'' +
                            ", articleUrl='" + articleUrl + '\'' +
                            ", articleId=" + articleId +
                            ", type=" + type +
                            ", index=" + index +
                            ", gropId=" + gropId +
                            '}';
                }

                /**
                 * Builds the object one key at a time. Text fields go through verifyStr, so a null
                 * title is written as "title":"" instead of the key being left out.
                 */
                public String toJson() {

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", id);
                        jsonObject.put("gropName", verifyStr(gropName));
                        jsonObject.put("title", verifyStr(title));
                        jsonObject.put("articleUrl", verifyStr(articleUrl));
                        jsonObject.put("articleId", articleId);
                        jsonObject.put("index", index);
                        jsonObject.put("type", type);
                        jsonObject.put("gropId", gropId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return jsonObject.toString();
                }


            }
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" the same way, so the result is never null.
     */
    public static String verifyStr(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
