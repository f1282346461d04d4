package com.talbera.bizlibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * RecyclerView adapter whose rows are {@link AdapterItem2}s: {@link #onCreateItem(int)} makes one
 * item per view holder and each bind hands the item its model.
 * <p>
 * The adapter keeps its own copy of the list it is given ({@link #getData()} is that copy and may
 * be changed in place, followed by a notify call). An optional selection limit
 * ({@link #limitCount}) and {@link #onSelectChangeListener} serve adapters whose beans are
 * {@link SelectableItem}s.
 * <p>
 * Written in Java so that Kotlin callers get {@code data} as a property of platform type (set from
 * any List, changed in place) next to {@code setData(...)}.
 */
public abstract class BaseRvAdapter2<T> extends RecyclerView.Adapter<BaseRvAdapter2.BindingViewHolder<T>> {

    /** The adapter's own list; never null. */
    protected List<T> mData;

    /** The most items a selecting subclass lets the user check; no limit by default. */
    protected int limitCount;

    /** Told the selected count after a select-all or clear-all change. */
    protected OnSelectChangeListener onSelectChangeListener;

    public BaseRvAdapter2() {
        this(null, Integer.MAX_VALUE);
    }

    public BaseRvAdapter2(List<T> data) {
        this(data, Integer.MAX_VALUE);
    }

    public BaseRvAdapter2(List<T> data, int limitNum) {
        mData = copyOf(data);
        limitCount = limitNum;
    }

    private static <E> List<E> copyOf(List<E> data) {
        return data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    /** Creates the row item for {@code viewType} (see {@link #getItemViewType(int)}). */
    @NonNull
    protected abstract AdapterItem2<?> onCreateItem(int viewType);

    @NonNull
    @Override
    public BindingViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressWarnings("unchecked")
        AdapterItem2<T> item = (AdapterItem2<T>) onCreateItem(viewType);
        ViewBinding binding = item.createBinding(LayoutInflater.from(parent.getContext()), parent);
        View root = item.getRootView();
        item.initItemViews(root);
        item.onSetViews();
        return new BindingViewHolder<>(binding, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<T> holder, int position) {
        // Positions past the data (extra cells of a subclass) bind a null model.
        holder.getAdapterItem().onUpdateViews(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** The item at {@code position}, or null when the position is outside the data. */
    public T getItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    /** The adapter's list (its own copy), changeable in place. */
    public List<T> getData() {
        return mData;
    }

    /** Replaces the data with a copy of {@code data} (null means empty) and redraws. */
    public void setData(List<T> data) {
        mData = copyOf(data);
        notifyDataSetChanged();
    }

    /** Appends {@code data} (e.g. a next page) and notifies the inserted range. */
    public void addAll(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /** Runs {@code block} on every item (e.g. to clear a flag) and redraws. */
    public void updateItem(@NonNull Function1<? super T, Unit> block) {
        for (T item : mData) {
            block.invoke(item);
        }
        notifyDataSetChanged();
    }

    /** How many items are {@link SelectableItem}s with {@code isSelect} set. */
    public int getSelectedCount() {
        int count = 0;
        for (T item : mData) {
            if (item instanceof SelectableItem && ((SelectableItem) item).isSelect()) {
                count++;
            }
        }
        return count;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        onSelectChangeListener = listener;
    }

    public interface OnSelectChangeListener {
        /** {@code selectCount} is the number of selected items after the change. */
        void onSelectAllChangeListener(int selectCount);
    }

    /**
     * Holds one row: its binding and the {@link AdapterItem2} that binds it. The row view's tag is
     * the item, so code holding only the view can reach it.
     */
    public static class BindingViewHolder<T> extends RecyclerView.ViewHolder {

        private final ViewBinding binding;
        private final AdapterItem2<T> adapterItem;

        public BindingViewHolder(@NonNull ViewBinding binding, @NonNull AdapterItem2<T> adapterItem) {
            super(binding.getRoot());
            this.binding = binding;
            this.adapterItem = adapterItem;
            itemView.setTag(adapterItem);
        }

        @NonNull
        public ViewBinding getBinding() {
            return binding;
        }

        @NonNull
        public AdapterItem2<T> getAdapterItem() {
            return adapterItem;
        }
    }
}
