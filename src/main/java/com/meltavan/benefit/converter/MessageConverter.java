/*
 * Maps parsed message beans to type 70 recycler rows, one per bean in list order, each carrying
 * id, title, content and update date under MiscField keys. Callers use convertMessageList, because
 * the inherited convert gives no list.
 */
package com.meltavan.benefit.converter;

import com.meltavan.benefit.key.MiscField;
import com.meltavan.benefit.model.MessageListModel;
import com.allara.latte.ui.recycler.DataConverter;
import com.allara.latte.ui.recycler.MultipleFields;
import com.allara.latte.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MessageConverter extends DataConverter {

  public MessageConverter() {
  }

  /**
   * An empty input list gives an empty result, and the update date is stored exactly as the bean
   * returns it.
   */
  public ArrayList<MultipleItemEntity> convertMessageList(List<MessageListModel.DataBean.ListBean> list) {
    ArrayList<MultipleItemEntity> dataList = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      final MessageListModel.DataBean.ListBean bean = list.get(i);
      final MultipleItemEntity data = MultipleItemEntity.builder()
          .setField(MultipleFields.ITEM_TYPE, 70)
          .setField(MultipleFields.ID, bean.getInfoId())
          .setField(MiscField.TITLE, bean.getTitle())
          .setField(MiscField.CONTENT, bean.getContent())
          .setField(MiscField.CREATE_TIME, bean.getUpdateDate())
          .build();
      dataList.add(data);
    }
    return dataList;
  }

  @Override
  public ArrayList<MultipleItemEntity> convert() {
    return null;
  }
}
