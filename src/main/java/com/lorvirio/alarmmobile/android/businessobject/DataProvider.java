/*
 * Wraps a list of items so each carries a long id, and exposes them through the
 * AbstractDataProvider count, get and move operations. Each id is the item's starting position
 * unless a list of group ids is passed, in which case the id at the same index is used. Moving
 * items reorders only the wrapper list, and getDataItems rebuilds a plain list in the current
 * order.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import java.util.ArrayList;
import java.util.List;

public class DataProvider<T> extends AbstractDataProvider<T> {
    private final ArrayList<DataWrapper<T>> dataList;
    public DataProvider(List<T> data, List<Integer> systemGroupIds) {
        final ArrayList<DataWrapper<T>> dataList = new ArrayList<>();

        // When systemGroupIds is given it needs at least data.size() entries. For example, three
        // items with ids [5, 9, 2] get ids 5, 9 and 2, while a null list gives them 0, 1 and 2.
        for(int i = 0; i < data.size(); i++) {
            long id = i;

            if(systemGroupIds != null) {
                id = systemGroupIds.get(i);
            }

            DataWrapper<T> wrapper = new DataWrapper<>(data.get(i), id);
            dataList.add(wrapper);
        }

        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public AbstractDataProvider.Data getItem(int index) {
        return this.dataList.get(index);
    }

    public T getDataItem(int index) {
        return this.dataList.get(index).getDataItem();
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        // toPosition is an index into the list after the removal, so [A, B, C] moved from 0 to 2
        // becomes [B, C, A].
        final DataWrapper<T> item = this.dataList.remove(fromPosition);

        this.dataList.add(toPosition, item);
    }

    public ArrayList<T> getDataItems() {
        ArrayList<T> dataItems = new ArrayList<>();

        for(DataWrapper w : this.dataList) {
            dataItems.add((T)w.getDataItem());
        }

        return dataItems;
    }


    /**
     * Pairs one item with the id fixed at construction, so the id stays with the item when it is
     * moved.
     */
    public class DataWrapper<T> extends AbstractDataProvider.Data<T> {

        private final long id;
        private final T item;

        public DataWrapper(T item, long id) {
            this.item = item;
            this.id = id;
        }

        @Override
        public long getId() {
            return id;
        }

        public T getDataItem() {
            return this.item;
        }
    }
}
