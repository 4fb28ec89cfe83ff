// 替身：ConvenientBanner 2.x 的 CBPageAdapter（Maven 上没有这个库），按本项目的调用方写成，只有调用到的成员和轮播图自己用的几个。
package com.bigkoo.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * 每页新建一个 Holder，先 createView 再 UpdateUI；点击一页时把数据下标报给监听器。
 * 循环时页数是数据条数的 MULTIPLE_COUNT 倍，页码对条数取余就是数据下标。
 */
public class CBPageAdapter<T> extends PagerAdapter {

    public static final int MULTIPLE_COUNT = 300;

    private final CBViewHolderCreator holderCreator;
    private final List<T> mDatas;
    private boolean canLoop = true;
    private OnItemClickListener onItemClickListener;

    public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.mDatas = datas;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : position % realCount;
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return canLoop && realCount > 1 ? realCount * MULTIPLE_COUNT : realCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPosition = toRealPosition(position);
        Holder<T> holder = (Holder<T>) holderCreator.createHolder();
        View view = holder.createView(container.getContext());
        holder.UpdateUI(container.getContext(), realPosition, mDatas.get(realPosition));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(realPosition);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
