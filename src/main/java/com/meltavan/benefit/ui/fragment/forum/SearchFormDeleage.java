/*
 * Runs a forum post search. Pressing the keyboard's search action sends one signed request for the
 * first page of ten posts with that title, wraps each result as a text row and shows it in a
 * vertical list with dividers. Tapping a row opens AgentWebFragment on the post's page with the
 * stored token appended, and cancel hides the keyboard and goes back. onBindView sets up the list
 * before the keyboard listener, so a search always writes into an adapter that exists. The
 * multipleItems list is reused across searches and cleared at the start of each reply.
 */
package com.meltavan.benefit.ui.fragment.forum;

import android.app.Activity;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.benefit.R;
import com.meltavan.benefit.adapter.ForumMultipleAdapter;
import com.meltavan.benefit.model.forum.MultipleItem;
import com.meltavan.benefit.model.forum.RecommendBean;
import com.meltavan.benefit.utils.SignUtils;
import com.meltavan.benefit.utils.UiUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.net.RestClientBuilder;
import com.allara.latte.net.callback.SuccessCallback;
import com.allara.latte.config.AppConfig;
import com.allara.latte.prefs.PrefsStore;
import com.allara.latte.ui.recycler.DividerDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*搜索*/
public class SearchFormDeleage extends LatteDelegate {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.search_keyword)
    AppCompatEditText searchKeyword;
   /**
    * Holds the last post list returned by the server; it is replaced on each reply that has at
    * least one post.
    */
   private List<RecommendBean.DataBean.ListBean> searchResults;
    /**
     * The rows handed to the adapter, one MultipleItem of type TEXT per post; emptied at the start
     * of every reply.
     */
    private List<MultipleItem> multipleItems;
    ForumMultipleAdapter resultAdapter;
  private MultipleItem currentItem;
   private Bundle arguments=null;
    private AgentWebFragment agentWebFragment;
    /**
     * Holds the toast that UiUtils.showToast returned, which is passed back in on its next call.
     */
    private Toast toast;
    @Override
    public Object getLayoutId() {
        return R.layout.delegate_search_form;
    }
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        initResultList();
        initSearchListener();
    }
    /**
     * Only IME_ACTION_SEARCH starts a search. The keyword is trimmed, so "  cat " is sent as
     * "cat", and an entry of only spaces is sent as an empty title. Returning false leaves the
     * action unconsumed, so the editor's default handling still runs.
     */
    private void initSearchListener() {
        searchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchKeyword.getText().toString().trim();
                    doSearch(keyword);
                }
                return false;
            }
        });
    }
    /**
     * Rows are MultipleItem wrappers, so a tap unwraps getListBean to build the page URL, title
     * and id passed to AgentWebFragment.
     */
    private void initResultList() {
        multipleItems = new ArrayList<>();
        searchResults=new ArrayList<>();
        resultAdapter=new ForumMultipleAdapter(getActivity(),searchResults);
        recyclerview.setAdapter(resultAdapter);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.addItemDecoration(DividerDecoration.create(
                ContextCompat.getColor(getActivity(), R.color.mall_list_divider), 2));
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                 MultipleItem item=(MultipleItem)adapter.getItem(position);
                arguments=new Bundle();
                agentWebFragment = AgentWebFragment.newInstance(arguments);
                // As on the forum screen, the token is joined with "&" onto the post's own query,
                // so a path "p?id=7" becomes staticUrl + "p?id=7&token=" + the token.
                arguments.putString("url_key", AppConfig.staticUrl+item.getListBean().getPostH5Url()+"&token="+ PrefsStore.getToken());
                arguments.putString("title", item.getListBean().getTitle());
                arguments.putString("infoid", item.getListBean().getInfoId());
                getSupportDelegate().start(agentWebFragment);
            }
        });
    }
    /*搜索*/
    private void doSearch(String keyword){
        // The three pairs are signed in insertion order, which LinkedHashMap keeps, and the same
        // three values go out with the sign. Any parameter change must therefore be made in both
        // the map and the request.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("pageNo", "1");
        params.put("pageSize", "10");
        params.put("searchTitle", keyword);
        String sign = SignUtils.sign(SignUtils.joinParams(params)).toUpperCase();
        LogUtils.e(sign);
        RestClientBuilder.create()
                .url("forum/getPostsPage")
                .params("sign", sign)
                .params("pageNo", "1")
                .params("pageSize", "10")
                .params("searchTitle", keyword)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        RecommendBean recommendBean = gson.fromJson(response, RecommendBean.class);
                        // Clearing first makes each reply replace the earlier rows instead of
                        // appending to them: a reply with three posts leaves exactly three rows.
                        multipleItems.clear();
                        // Gson returns null for an empty body, and in that case nothing on screen
                        // changes.
                        if (recommendBean !=null){
                            if (recommendBean.getData()!=null &&recommendBean.getData().getList()!=null &&recommendBean.getData().getList().size()>0){
                                searchResults = recommendBean.getData().getList();
                                if (searchResults.size()>0){
                                    // Each post becomes one TEXT row, in the order of the reply.
                                    for (int i = 0; i < searchResults.size(); i++) {
                                        currentItem=new MultipleItem(MultipleItem.TEXT,searchResults.get(i));
                                        multipleItems.add(currentItem);
                                    }
                                    resultAdapter.setNewData(multipleItems);
                                }else {
                                    multipleItems.clear();
                                    toast = UiUtils.showToast(R.string.pay_course_list_charge_error, toast, getContext());
                                }
                            }else {
                                // Missing data (an error reply) or a missing or empty list clears
                                // the rows and refreshes the view, so earlier results disappear.
                                multipleItems.clear();
                                ToastUtils.showShort("暂无数据");
                                resultAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                })
                .build()
                .execute();
    }
    @OnClick(R.id.cancel)
    public void onViewClicked() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager)getHostActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs the focused view's window token. Without a focused view or
        // token the call is skipped and only the back navigation runs.
        if(getHostActivity().getCurrentFocus()!=null && getHostActivity().getCurrentFocus().getWindowToken()!=null) {
            imm.hideSoftInputFromWindow(getHostActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
        getHostActivity().onBackPressed();
    }
}
