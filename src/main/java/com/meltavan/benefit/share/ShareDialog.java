/*
 * Bottom sheet that lets the user send a title, link, text and thumbnail to a social channel.
 * showShareDialog packs the four strings into arguments. onCreate sets the layout, then
 * loadArguments reads those arguments and builds the channel list and adapter, and initView
 * attaches that adapter to a four-column grid. Tapping a cell calls share, which picks the
 * platform by the cell's label, hands the content to ShareManager together with shareListener, and
 * closes the dialog. shareListener reports the outcome with toasts.
 */
package com.meltavan.benefit.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavan.benefit.R;
import com.allara.latte.delegates.BaseDialogFragment;
import com.allara.latte.util.DimenUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * Filled only from the arguments bundle; image may be empty, in which case the launcher icon
     * is shared instead.
     */
    private String title, url, content, image;

    private TextView cancelButton;

    private RecyclerView channelList;

    /**
     * The order here is both the grid order and the position passed to share.
     */
    private List<ShareItem> items;


    private ShareAdapter adapter;

    /**
     * Only result, error and cancel give user feedback; start is ignored, and error toasts include
     * the throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getContext(),"成功了",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getContext(),"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getContext(),"取消了",Toast.LENGTH_LONG).show();
        }
    };


    /**
     * @param title 分享标题
     * @param url 分享地址
     * @param content 内容
     * @param image 缩略图
     */
    public static void showShareDialog(FragmentManager manager, String title, String url, String content, String image) {
        // Arguments survive fragment re-creation, unlike constructor parameters, which is why the
        // values go through a Bundle.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putString("content", content);
        args.putString("image", image);
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(args);
        // A null tag means the dialog cannot later be found by tag through the manager.
        dialog.show(manager, null);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: loadArguments creates the adapter that initView attaches, so swapping
        // the two calls would give the grid a null adapter.
        setContentLayout(R.layout.dialog_share);
        loadArguments();
        initView();
    }

    private void loadArguments() {
        // Expects the dialog to have been created through showShareDialog; without arguments this
        // bundle is null.
        Bundle args = getArguments();
        title = args.getString("title");
        url = args.getString("url");
        content = args.getString("content");
        image = args.getString("image");



        items = new ArrayList<>();
        items.add(new ShareItem(R.drawable.umeng_socialize_wechat, "微信"));
        items.add(new ShareItem(R.drawable.umeng_socialize_wxcircle, "朋友圈"));
        items.add(new ShareItem(R.drawable.umeng_socialize_qq, "QQ"));

        // The anonymous subclass reads the items list directly, so adding to items changes both
        // the binding and getItemCount.
        adapter = new ShareAdapter(getActivity()) {
            @Override
            public void onBindView(ShareViewHolder holder, int position) {
                ShareItem item = items.get(position);
                holder.icon.setImageResource(item.getIconRes());
                holder.name.setText(item.getLabel());
            }

            @Override
            public void onItemClick(int position) {
                share(position);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
    }

    private void share(int position) {
        // Dispatch is by label text, so any label added to items needs a matching case string or
        // the tap does nothing.
        String label = items.get(position).getLabel();

        switch (label) {
            case "微信":
                // The thumbnail is chosen per tap: a null or empty image string falls back to the
                // app launcher icon, and otherwise the string is wrapped as the thumbnail.
                ShareManager.getInstance().share(getActivity(),
                        SHARE_MEDIA.WEIXIN,url,title,content, TextUtils.isEmpty(image)?
                        new UMImage(getActivity(), R.mipmap.ic_launcher):new UMImage(getActivity(),image), shareListener);

                // Dismissed right after the request is handed off; the outcome arrives later
                // through shareListener.
                dismiss();
                break;
            case "微博":
                ShareManager.getInstance().share(getActivity(),
                        SHARE_MEDIA.SINA,url,title,content,TextUtils.isEmpty(image)?
                                new UMImage(getActivity(), R.mipmap.ic_launcher):new UMImage(getActivity(),image), shareListener);


                dismiss();


                break;
            case "朋友圈":
                ShareManager.getInstance().share(getActivity(),
                        SHARE_MEDIA.WEIXIN_CIRCLE,url,title,content,TextUtils.isEmpty(image)?
                                new UMImage(getActivity(), R.mipmap.ic_launcher):new UMImage(getActivity(),image), shareListener);



                dismiss();
                break;
            case "QQ":
                ShareManager.getInstance().share(getActivity(),
                        SHARE_MEDIA.QQ,url,title,content,TextUtils.isEmpty(image)?
                                new UMImage(getActivity(), R.mipmap.ic_launcher):new UMImage(getActivity(),image), shareListener);




                dismiss();

                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {

        channelList = (RecyclerView) findView(R.id.share_channel);
        cancelButton = (TextView) findView(R.id.share_cancel);


        // Four columns leave room for all three channels in a single row.
        channelList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        channelList.setAdapter(adapter);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public ViewGroup.LayoutParams getDialogLayoutParams() {
        // Full screen width with height wrapping the content, so the sheet spans the whole bottom
        // edge.
        return new ViewGroup.LayoutParams(DimenUtil.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {
        // Only the cancel button closes the dialog here; taps on grid cells go through the adapter
        // instead.
        if (view.getId() == R.id.share_cancel) {
            dismiss();
        }
    }
}
