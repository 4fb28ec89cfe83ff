/*
 * Shows one page of the user's saved items, where the page index picks the kind: 0 courses, 1
 * articles, 2 goods. onCreate reads that index, onBindView loads the matching list and installs a
 * click listener. A tap opens the course, article or goods detail. A long-press records the row in
 * selectedPosition, and onContextItemSelected later uses it to send the removal request and drop
 * the row. The three parsed beans and the adapter are shared state between these steps. Each must
 * stay index-aligned with the rows shown.
 */
package com.meltavan.benefit.ui.fragment.PersonalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.CourseGoodsAdapter;
import com.meltavan.benefit.model.ArticleBean;
import com.meltavan.benefit.model.CourseCollectionBean;
import com.meltavan.benefit.model.GoodCollectBean;
import com.meltavan.benefit.model.convert.MessageDataConverter;
import com.meltavan.benefit.ui.fragment.course.CourseDetailDelegate;
import com.meltavan.benefit.ui.fragment.forum.AgentWebFragment;
import com.meltavan.benefit.ui.fragment.mall.GoodsDetailDelegate;
import com.meltavan.benefit.utils.RsaSignUtil;
import com.meltavan.benefit.utils.SignUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.ui.paging.PagingBean;
import com.allara.latte.ui.recycler.MultipleItemEntity;
import com.allara.latte.config.AppConfig;
import com.allara.latte.prefs.PrefsStore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessagePageCollectionDelegate extends LatteDelegate {

    /**
     * Page kind taken from the arguments. It selects the endpoint, the layout, the click target
     * and the removal call.
     */
    private int position;
    private MessageDataConverter converter;
    private CourseGoodsAdapter adapter;
    private List<MultipleItemEntity> entities;
    private LinearLayoutManager layoutManager;
    /**
     * goodsCollection, courseCollection and articleCollection are all parsed from every list
     * response. The handlers read only the one that matches position.
     */
    private GoodCollectBean goodsCollection;
    private CourseCollectionBean courseCollection;
    /**
     * Supplies pageNo and pageSize for loadList. Nothing in this class advances it, so each load
     * asks for the same page.
     */
    private PagingBean paging = new PagingBean();
    /**
     * Row index from the last long-press. It tells onContextItemSelected which entry to remove.
     */
    private int selectedPosition;
    private ArticleBean articleCollection;

    @BindView(R.id.rv_message)
    RecyclerView rvMessage;

    /**
     * Without arguments, position keeps its default of 0, so the page behaves as the course page.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("MESSAGE_POSTION");
        }
        converter = new MessageDataConverter();
    }

    /**
     * The key written here must match the key onCreate reads, spelling included, or the page falls
     * back to 0.
     */
    public static MessagePageCollectionDelegate newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("MESSAGE_POSTION", position);
        MessagePageCollectionDelegate fragment =
                new MessagePageCollectionDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.delegate_message_viewpage;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Registers the list for a long-press context menu. The per-row listener set in
        // onItemLongClick supplies the menu item.
        registerForContextMenu(rvMessage);
        // A position outside 0–2 loads nothing and sets no layout manager.
        switch (position) {
            case 0:
                loadList("course/getCourseCollectionList");
                break;
            case 1:
                loadList("info/getCollectList");
                break;

            case 2:
                loadList("goods/getGoodsCollectionList");
                break;
        }
        // Course and article pages use a vertical list, and the goods page uses a two-column
        // vertical staggered grid.
        switch (position) {
            case 0:
                layoutManager = new LinearLayoutManager(getActivity());
                rvMessage.setLayoutManager(layoutManager);
                break;
            case 2: {
                // This local grid manager shadows the field, so the layoutManager field is set
                // only on pages 0 and 1.
                StaggeredGridLayoutManager layoutManager =
                        new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
                rvMessage.setLayoutManager(layoutManager);
                break;
            }
            case 1:
                layoutManager = new LinearLayoutManager(getActivity());
                rvMessage.setLayoutManager(layoutManager);
                break;
        }

        rvMessage.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The outer position is the page kind; the inner position parameter is the tapped
                // row index. For example, a tap on row 2 of the article page reads
                // articleCollection's entry 2.
                switch (MessagePageCollectionDelegate.this.position) {

                    case 0:

                        Intent courseIntent = new Intent(getContext(), CourseDetailDelegate.class);
                        Bundle bundle = new Bundle();
                        // The row index works here only while the parsed list and the adapter hold
                        // the same rows. The removal path drops entries from both for that reason.
                        bundle.putString("courseId", courseCollection.getData().getList().get(position).getCourseId());
                        bundle.putString("courseIsfree", courseCollection.getData().getList().get(position).getCourseIsfree());
                        courseIntent.putExtras(bundle);
                        startActivity(courseIntent);

                        break;
                    case 1:
                        Bundle mBundle = new Bundle();

                        // The built URL is AppConfig.staticUrl, then the entry's url, then
                        // "&token=" and the stored token. For example, a url of "a?id=5" gives
                        // staticUrl + "a?id=5&token=" + token.
                        mBundle.putString("url_key", AppConfig.staticUrl + articleCollection.getData().getList().get(position).getUrl() + "&" + "token=" + PrefsStore.getToken());
                        mBundle.putString("infoid", articleCollection.getData().getList().get(position).getArtId());
                        mBundle.putString("infoType", articleCollection.getData().getList().get(position).getType());
                        AgentWebFragment fragment = new AgentWebFragment();
                        fragment.setArguments(mBundle);
                        // The article page is pushed through the parent delegate's support
                        // delegate rather than this page's.
                        getParentDelegate().getSupportDelegate().start(fragment);
                        break;

                    case 2:
                        GoodsDetailDelegate delegate =
                                GoodsDetailDelegate.newInstance(goodsCollection.getData().getList().get(position).getGoodsId());
                        getParentDelegate().getSupportDelegate().start(delegate);
                        break;
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Every page adds the same single menu item with id 0, so the menu looks alike on
                // each page. What it removes depends on position.
                switch (MessagePageCollectionDelegate.this.position) {
                    case 0:
                        selectedPosition = position;
                        view.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                            @Override
                            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                                menu.add(Menu.NONE, 0, Menu.NONE, "取消收藏");
                            }
                        });
                        break;
                    case 1:
                        selectedPosition = position;
                        view.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                            @Override
                            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                                menu.add(Menu.NONE, 0, Menu.NONE, "取消收藏");
                            }
                        });
                        break;

                    case 2:
                        selectedPosition = position;
                        view.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                            @Override
                            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                                menu.add(Menu.NONE, 0, Menu.NONE, "取消收藏");
                            }
                        });
                        break;
                }
            }
        });

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // 每一页都会收到菜单点击，只由正在看的这一页处理
        if (!getUserVisibleHint()) {
            return false;
        }

        // Only item id 0 is handled here. Any other id goes to the superclass, and a handled item
        // returns true.
        switch (item.getItemId()) {
            case 0:


                switch (position) {
                    case 0:
                        // The course removal signs the id under "courseId" and sends it to the
                        // course endpoint.
                        deleteCollection(courseCollection.getData().getList().get(selectedPosition).getInfoId(), "course/delCourseCollection", "courseId");

                        // The row is removed locally right after the request is sent, without
                        // waiting for the response, which is only logged. Its entry leaves the
                        // parsed list too, so later rows keep indexing their own entries.
                        adapter.removeItem(selectedPosition);
                        courseCollection.getData().getList().remove(selectedPosition);
                        break;
                    case 1:

                        // Articles go through the save-collect endpoint rather than a delete
                        // endpoint, and are then removed locally in the same way as the other
                        // kinds.
                        toggleArticleCollection(articleCollection.getData().getList().get(selectedPosition).getInfoId());
                        adapter.removeItem(selectedPosition);
                        articleCollection.getData().getList().remove(selectedPosition);

                        break;

                    case 3:

                        break;
                    case 2:

                        // Goods removal signs under "goods_id" with the goods cancel endpoint,
                        // then drops the row from the adapter and the parsed list.
                        deleteCollection(goodsCollection.getData().getList().get(selectedPosition).getInfoId(), "goods/cancelCollection", "goods_id");

                        adapter.removeItem(selectedPosition);
                        goodsCollection.getData().getList().remove(selectedPosition);

                        break;
                }

                break;

            default:
                return super.onContextItemSelected(item);

        }

        return true;
    }

    /**
     * Posts pageNo, pageSize and sign to the given endpoint, then builds the adapter from the
     * response. The sign is computed from a map holding the same two values, in insertion order.
     */
    public void loadList(String url) {

        Map<String, String> params = new LinkedHashMap<>();

        params.put("pageNo", String.valueOf(paging.getPageIndex()));
        params.put("pageSize", String.valueOf(paging.getPageSize()));

        String requestSign = RsaSignUtil.buildSignContent(params);
        // The digest of the sign content is upper-cased before it is sent as "sign".
        String resultSign = SignUtils.digest(requestSign).toUpperCase();

        RestClientBuilder.create()
                .url(url)
                .param("pageNo", String.valueOf(paging.getPageIndex()))
                .param("pageSize", String.valueOf(paging.getPageSize()))
                .param("sign", resultSign)
                .loader(getContext())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        try {

                            // The same response is parsed into all three bean types, whichever
                            // endpoint was called.
                            goodsCollection = new Gson().fromJson(response, GoodCollectBean.class);
                            courseCollection = new Gson().fromJson(response, CourseCollectionBean.class);
                            articleCollection = new Gson().fromJson(response, ArticleBean.class);
                            // throws on an empty list, which leaves the adapter unset
                            courseCollection.getData().getList().get(0).getCourseIsfree();
                            // The converter turns the raw response into rows for this page kind.
                            // Its output order must match the parsed bean's list for the index
                            // lookups in the click handlers.
                            entities = converter.getEntity(response, position);

                            adapter = new CourseGoodsAdapter(entities);

                            rvMessage.setAdapter(adapter);

                        } catch (Exception e) {

                        }

                    }
                })
                .build()
                .post();

    }


    /**
     * Signs a one-entry map of key to id and posts the id with the sign to url. The response is
     * only logged, and local removal does not wait for it.
     */
    public void deleteCollection(String id, String url, String key) {


        Map<String, String> params = new LinkedHashMap<>();

        params.put(key, id);

        String requestSign = RsaSignUtil.buildSignContent(params);
        String resultSign = SignUtils.digest(requestSign).toUpperCase();

        RestClientBuilder.create()
                .url(url)
                .param("collection_id", id)
                .param("sign", resultSign)
                .loader(getContext())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        Log.i("RESPONSE:", response + "");


                    }
                })
                .build()
                .post();


    }

    /**
     * Signs infoId together with the fixed type "ZX" and posts the same two values plus the sign
     * to the save-collect endpoint. The response is only logged.
     */
    public void toggleArticleCollection(String id) {

        Map<String, String> params = new LinkedHashMap<>();

        params.put("infoId", id);
        params.put("type", "ZX");
        String requestSign = RsaSignUtil.buildSignContent(params);
        String resultSign = SignUtils.digest(requestSign).toUpperCase();

        RestClientBuilder.create()
                .url("info/saveCollect")
                .param("infoId", id)
                .param("type", "ZX")
                .param("sign", resultSign)
                .loader(getContext())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        Log.i("RESPONSE:", response + "");


                    }
                })
                .build()
                .post();


    }


}
