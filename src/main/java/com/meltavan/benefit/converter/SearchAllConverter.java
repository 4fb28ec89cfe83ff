/*
 * Turns parsed search results from several modules into recycler entities, choosing one of three
 * item types by the module string. Course, info, forum and crowd results become type 80 with a
 * release time. Guide and secondgoods results become type 100 with brand and code, and goods
 * results become type 90 with a price. Each entity gets the picture URL, id and title. Results
 * come in through buildSearchItems, not getJsonData().
 */
package com.meltavan.benefit.converter;

import com.meltavan.benefit.key.MiscField;
import com.meltavan.benefit.model.SearchAllModel;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchAllConverter extends DataConverter {


    /**
     * These module names are matched exactly against getModule() in buildSearchItems and are the
     * only values that produce an item.
     */
    public static final String GOODS = "goods";
    public static final String GUIDE = "guide";
    public static final String COURSE = "course";
    public static final String INFO = "info";
    public static final String FORUM = "forum";
    public static final String CROWD = "crowd";
    public static final String SECOND_GOODS = "secondgoods";

    public ArrayList<MultipleItemEntity> buildSearchItems(List<SearchAllModel.DataBean.ListBean> list) {
        ArrayList<MultipleItemEntity> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MultipleItemEntity item = null;
            SearchAllModel.DataBean.ListBean searchBean = list.get(i);
            // A switch on a String compares with equals, so getModule() must be non-null and match
            // a constant exactly; "Goods", for example, falls to default.
            switch (searchBean.getModule()) {
                // 在线课堂，资讯，论坛，领犬换犬， 为同一种类型
                case COURSE:
                case INFO:
                case FORUM:
                case CROWD:
                    //在线课堂，资讯，论坛，领犬换犬
                    item = MultipleItemEntity.builder()
                            .setField(MultipleFields.ITEM_TYPE, 80)
                            .setField(MultipleFields.IMAGE_URL, searchBean.getPicPath())
                            .setField(MultipleFields.ID, searchBean.getInfoId())
                            .setField(MiscField.TITLE, searchBean.getTitle())
                            .setField(MiscField.CREATE_TIME, searchBean.getReleaseTime())
                            .build();
                    break;
                case GUIDE:
                case SECOND_GOODS:
                    //玩犬手册，二手好物
                    item = MultipleItemEntity.builder()
                            .setField(MultipleFields.ITEM_TYPE, 100)
                            .setField(MultipleFields.IMAGE_URL, searchBean.getPicPath())
                            .setField(MultipleFields.ID, searchBean.getInfoId())
                            .setField(MiscField.TITLE, searchBean.getTitle())
                            .setField(MiscField.DOG_BREED, searchBean.getBrand())
                            .setField(MiscField.DOG_CODE, searchBean.getCode())
                            .build();
                    break;
                case GOODS:
                    //商城商品
                    item = MultipleItemEntity.builder()
                            .setField(MultipleFields.ITEM_TYPE, 90)
                            .setField(MultipleFields.IMAGE_URL, searchBean.getPicPath())
                            .setField(MultipleFields.ID, searchBean.getInfoId())
                            .setField(MiscField.TITLE, searchBean.getTitle())
                            .setField(MiscField.GOOD_PRICE, searchBean.getPrice())
                            .build();
                    break;
                default:
                    break;
            }

            // For an unknown module, item is still null here and that null is added, so items
            // always has the same size and order as list.
            items.add(item);
        }
        return items;
    }

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        return null;
    }
}
