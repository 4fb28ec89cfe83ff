/*
 * Builds recycler entities for three collection-style lists from one JSON string, with the type
 * argument choosing the shape: 0 for courses, 1 for articles, 2 for goods. getEntity parses the
 * same string with Gson into all three bean classes up front, then reads only the bean that the
 * type selects. Image URLs are built by putting AppConfig.fileUrl in front of each relative path.
 * The no-argument convert override returns null, so results come only from getEntity.
 */
package com.meltavan.benefit.model.convert;

import com.meltavan.benefit.model.ArticleBean;
import com.meltavan.benefit.model.CourseCollectionBean;
import com.meltavan.benefit.model.GoodCollectBean;
import com.meltavan.benefit.utils.DateUtils;
import com.google.gson.Gson;
import com.allara.latte.config.AppConfig;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class MessageDataConverter extends DataConverter {

    public ArrayList<MultipleItemEntity> getEntity(String data, int type) {
        // All three parses run on every call whatever the type, so the string is read three times,
        // and only the branch chosen below uses its bean.
        GoodCollectBean goodCollectBean = new Gson().fromJson(data, GoodCollectBean.class);
        CourseCollectionBean courseCollectionBean = new Gson().fromJson(data, CourseCollectionBean.class);
        ArticleBean articleBean = new Gson().fromJson(data, ArticleBean.class);
        final ArrayList<MultipleItemEntity> dataList = new ArrayList<>();
        switch (type) {
            case 0:
                if (courseCollectionBean != null) {
                    final int size = courseCollectionBean.getData().getList().size();
                    // An empty list returns early with no entities, which is the same result as
                    // falling through to the break.
                    if (size == 0) {
                        return dataList;
                    }
                    for (int i = 0; i < size; i++) {
                        // Course rows use item type 1 with span size 2, and keep the price and the
                        // free flag exactly as the bean returns them.
                        final MultipleItemEntity entity = MultipleItemEntity.builder().
                                setField(MultipleFields.ITEM_TYPE, 1).
                                setField(MultipleFields.SPAN_SIZE, 2).
                                setField(MultipleFields.TITLE, courseCollectionBean.getData().getList().get(i).getCourseName()).
                                setField(MultipleFields.MONEY, courseCollectionBean.getData().getList().get(i).getCoursePrice()).
                                setField(MultipleFields.COURSEISFREE, courseCollectionBean.getData().getList().get(i).getCourseIsfree()).
                                setField(MultipleFields.IMAGE_URL, AppConfig.fileUrl + courseCollectionBean.getData().getList().get(i).getCourseImgurl()).build();
                        dataList.add(entity);
                    }
                }
                break;
            case 1:
                if (articleBean != null) {
                    final int size = articleBean.getData().getList().size();
                    if (size == 0) {
                        return dataList;
                    }

                    for (int i = 0; i < size; i++) {
                        // Article rows use item type 2, set no span size, and format the creation
                        // date through DateUtils.formatDotDate.
                        final MultipleItemEntity entity = MultipleItemEntity.builder().setField(MultipleFields.ITEM_TYPE, 2)
                                .setField(MultipleFields.TITLE, articleBean.getData().getList().get(i).getTitle())
                                .setField(MultipleFields.TIME, DateUtils.formatDotDate(articleBean.getData().getList().get(i).getCreateDate()))
                                .setField(MultipleFields.IMAGE_URL, AppConfig.fileUrl + articleBean.getData().getList().get(i).getPicPath())
                                .build();

                        dataList.add(entity);
                    }
                }
                break;
            case 2:
                if (goodCollectBean != null) {
                    final int size = goodCollectBean.getData().getList().size();
                    if (size == 0) {
                        return dataList;
                    }
                    for (int i = 0; i < size; i++) {
                        // Goods rows use item type 3 with span size 2; brand and material each get
                        // a fixed Chinese label prefix before their values.
                        final MultipleItemEntity entity = MultipleItemEntity.builder().setField(MultipleFields.ITEM_TYPE, 3).setField(MultipleFields.SPAN_SIZE, 2)
                                .setField(MultipleFields.TITLE, goodCollectBean.getData().getList().get(i).getName())
                                .setField(MultipleFields.BRAND, "品牌：" + goodCollectBean.getData().getList().get(i).getBrandName())
                                .setField(MultipleFields.MATERIAL, "材质：" + goodCollectBean.getData().getList().get(i).getTexture())
                                .setField(MultipleFields.MONEY, goodCollectBean.getData().getList().get(i).getPrice())
                                .setField(MultipleFields.IMAGE_URL, AppConfig.fileUrl + goodCollectBean.getData().getList().get(i).getPicurl())
                                .build();
                        dataList.add(entity);
                    }
                }
                break;
            default:
                // Any type other than 0, 1 or 2 yields a list holding a single entity with no
                // fields set, rather than an empty list.
                dataList.add(MultipleItemEntity.builder().build());
                break;
        }
        return dataList;
    }

    /**
     * Returns null rather than a list; this class produces its data only through getEntity.
     */
    @Override
    public ArrayList<MultipleItemEntity> convert() {
        return null;
    }
}
