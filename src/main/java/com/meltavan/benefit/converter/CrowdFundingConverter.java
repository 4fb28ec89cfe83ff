/*
 * Builds type 60 recycler rows from parsed crowdfunding list beans, one per bean in input order,
 * each carrying id, cover image, title, organisation name and update date.
 */
package com.meltavan.benefit.converter;

import com.meltavan.benefit.key.MiscField;
import com.meltavan.benefit.model.CrowdFundingListModel;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CrowdFundingConverter extends DataConverter {

  public CrowdFundingConverter() {
  }

  /**
   * Empty input gives an empty list. CREATE_TIME goes through String.valueOf, so the row holds
   * text even when the bean's date is not a String, unlike ConsultConverter, which stores
   * getUpdateDate() unchanged.
   */
  public ArrayList<MultipleItemEntity> convertCrowdFundingList(List<CrowdFundingListModel.DataBean.ListBean> list) {
    ArrayList<MultipleItemEntity> dataList = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      final CrowdFundingListModel.DataBean.ListBean bean = list.get(i);
      final MultipleItemEntity data = MultipleItemEntity.builder()
          .setField(MultipleFields.ITEM_TYPE, 60)
          .setField(MultipleFields.ID, bean.getInfoId())
          .setField(MultipleFields.IMAGE_URL, bean.getFacePath())
          .setField(MiscField.TITLE, bean.getCrowdTitle())
          .setField(MiscField.TAG_NAME, bean.getOrgName())
          .setField(MiscField.CREATE_TIME, String.valueOf(bean.getUpdateDate()))
          .build();
      dataList.add(data);
    }
    return dataList;
  }

  /**
   * Only convertCrowdFundingList produces rows; this inherited entry point gives none.
   */
  @Override
  public ArrayList<MultipleItemEntity> convert() {
    return null;
  }
}
