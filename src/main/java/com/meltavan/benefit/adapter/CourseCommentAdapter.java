/*
 * Binds course comment rows for a recycler list whose only registered view type is 40. For each
 * row, convert reads the comment fields from the item entity. Depending on a visibility flag in
 * the item, it either fills the avatar, author, content and time views or hides all four. Avatars
 * are loaded through UiUtils with a 5 dp corner radius.
 */
package com.meltavan.benefit.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.key.CourseCommentField;
import com.meltavan.benefit.utils.DateUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.ui.recycler.MultipleRecyclerAdapter;
import com.allara.latte.ui.recycler.MultipleViewHolder;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.banner.CornerTransform;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/*
 * 课程评论
 */
public class CourseCommentAdapter extends MultipleRecyclerAdapter {
    /**
     * The 40 registered here is the value convert switches on, so changing one without the other
     * leaves rows unbound.
     */
    public CourseCommentAdapter(List<MultipleItemEntity> data) {
        super(data);
        addItemType(40, R.layout.item_course_comment_layout);
    }


    @Override
    protected void convert(MultipleViewHolder holder, MultipleItemEntity item) {
        switch (holder.getItemViewType()) {
            case 40:

                // Only comments whose COURSESEE prints as "1" are filled in. Any other value sets
                // the avatar, author, content and time views to GONE, and a shown comment makes
                // them VISIBLE again for a reused row. toString() is used, so the field may hold a
                // number or a string.
                if ("1".equals(item.getField(CourseCommentField.COURSESEE).toString())) {
                    CircleImageView imageView = holder.getView(R.id.comment_head_img);
                    imageView.setVisibility(View.VISIBLE);
                    holder.getView(R.id.comment_author).setVisibility(View.VISIBLE);
                    holder.getView(R.id.comment_content).setVisibility(View.VISIBLE);
                    holder.getView(R.id.comment_time).setVisibility(View.VISIBLE);
                    // Both branches of the ternary give the same string as toString(), so an empty
                    // name shows as empty text. A null USERNAME throws NullPointerException on the
                    // toString() call.
                    holder.setText(R.id.comment_author, !"".equals(item.getField(CourseCommentField.USERNAME).toString()) ? item.getField(CourseCommentField.USERNAME).toString() : "");
                    // CREATE_DATE is passed to DateUtils.formatDotDate as its string form, and an
                    // empty result is set as empty text like any other result.
                    String time = DateUtils.formatDotDate(item.getField(MultipleFields.CREATE_DATE).toString());
                    holder.setText(R.id.comment_time, "".equals(time) ? "" : time);
                    holder.setText(R.id.comment_content, !"".equals(item.getField(CourseCommentField.MEMBERINFO).toString()) ? item.getField(CourseCommentField.MEMBERINFO).toString() : "");
                    // The cast requires MEMBERIMG to hold a String or null, and any other type
                    // throws ClassCastException. A null or empty URL skips loading, so the avatar
                    // keeps whatever image the recycled view showed last.
                    String url = (String) item.getField(CourseCommentField.MEMBERIMG);
                    if (!TextUtils.isEmpty(url)) {
                        // A URL with no "http" anywhere in it is taken as a server-relative path
                        // and prefixed with AppConfig.fileUrl, so "head/1.png" becomes
                        // AppConfig.fileUrl + "head/1.png". A URL that contains "http" is loaded
                        // unchanged.
                        if (url.indexOf("http") == -1 ) {
                            UiUtils.loadImage(mContext,imageView, AppConfig.fileUrl +item.getField(CourseCommentField.MEMBERIMG), R.drawable.banner_placeholder, com.blankj.utilcode.util.SizeUtils.dp2px(5f), CornerTransform.CornerType.ALL);
                        } else {
                            UiUtils.loadImage(mContext,imageView, item.getField(CourseCommentField.MEMBERIMG), R.drawable.banner_placeholder, com.blankj.utilcode.util.SizeUtils.dp2px(5f), CornerTransform.CornerType.ALL);
                        }
                    }
                } else {
                    // Only visibility changes here: the old texts and image stay in the views,
                    // hidden, until the row is reused for a shown comment.
                    CircleImageView iv_course_comment_img = holder.getView(R.id.comment_head_img);
                    iv_course_comment_img.setVisibility(View.GONE);
                    TextView tv_course_comment_author = holder.getView(R.id.comment_author);
                    tv_course_comment_author.setVisibility(View.GONE);
                    TextView tv_course_comment_content = holder.getView(R.id.comment_content);
                    tv_course_comment_content.setVisibility(View.GONE);
                    TextView tv_course_comment_time = holder.getView(R.id.comment_time);
                    tv_course_comment_time.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }


    }
}
