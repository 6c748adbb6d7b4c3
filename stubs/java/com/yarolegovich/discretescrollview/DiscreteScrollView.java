// Stand-in for DiscreteScrollView (not served): a horizontal RecyclerView that snaps one item to the centre.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Centres items by padding the list by half its spare width and snapping them with a SnapHelper;
 * the library instead lays out and snaps items through its own layout manager.
 */
public class DiscreteScrollView extends RecyclerView {
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    private SnapHelper snapHelper = new PagerSnapHelper();
    private DiscreteScrollItemTransformer itemTransformer;
    private int offscreenItems;
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Nothing in this stub stops a later setLayoutManager call from replacing this one; the
        // library rejects any layout manager other than its own.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(@NonNull State state, @NonNull int[] extraLayoutSpace) {
                View child = getChildCount() > 0 ? getChildAt(0) : null;
                int extra = child == null ? 0 : offscreenItems * child.getWidth();
                extraLayoutSpace[0] = extra;
                extraLayoutSpace[1] = extra;
            }
        });
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    /** true lets a fling travel over several items; false stops it at the next one. */
    public void setSlideOnFling(boolean result) {
        snapHelper.attachToRecyclerView(null);
        snapHelper = result ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void setOffscreenItems(int items) {
        offscreenItems = items;
        setItemViewCacheSize(items);
        requestLayout();
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyTransformation();
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> onItemChangedListener) {
        onItemChangedListeners.add(onItemChangedListener);
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> scrollStateChangeListener) {
        scrollStateChangeListeners.add(scrollStateChangeListener);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        post(this::updateCurrent);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            int side = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
            if (side != getPaddingLeft() || side != getPaddingRight()) {
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
                post(() -> {
                    View snap = snapHelper.findSnapView(getLayoutManager());
                    if (snap != null) {
                        int[] distance = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), snap);
                        if (distance != null) {
                            scrollBy(distance[0], distance[1]);
                        }
                    }
                    updateCurrent();
                });
            }
        }
        applyTransformation();
        if (currentPosition == NO_POSITION && getChildCount() > 0) {
            post(this::updateCurrent);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            ViewHolder holder = currentPosition == NO_POSITION ? null : findViewHolderForAdapterPosition(currentPosition);
            if (holder != null) {
                for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
                    listener.onScrollStart(holder, currentPosition);
                }
            }
        } else if (state == SCROLL_STATE_IDLE) {
            View snap = snapHelper.findSnapView(getLayoutManager());
            ViewHolder holder = snap == null ? null : getChildViewHolder(snap);
            if (holder != null) {
                for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
                    listener.onScrollEnd(holder, holder.getAdapterPosition());
                }
            }
            updateCurrent();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransformation();
        if (currentPosition == NO_POSITION || dx == 0 || scrollStateChangeListeners.isEmpty()) {
            return;
        }
        ViewHolder current = findViewHolderForAdapterPosition(currentPosition);
        if (current == null || current.itemView.getWidth() == 0) {
            return;
        }
        float offset = positionOf(current.itemView);
        int newPosition = offset < 0 ? currentPosition + 1 : currentPosition - 1;
        ViewHolder next = findViewHolderForAdapterPosition(newPosition);
        float scrollPosition = Math.max(-1f, Math.min(1f, offset));
        for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
            listener.onScroll(scrollPosition, currentPosition, newPosition, current, next);
        }
    }

    private float positionOf(View child) {
        float parentCenter = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float childCenter = child.getLeft() + child.getTranslationX() + child.getWidth() / 2f;
        return (childCenter - parentCenter) / child.getWidth();
    }

    private void applyTransformation() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() > 0) {
                itemTransformer.transformItem(child, positionOf(child));
            }
        }
    }

    private void updateCurrent() {
        if (getAdapter() == null || getAdapter().getItemCount() == 0) {
            return;
        }
        View snap = snapHelper.findSnapView(getLayoutManager());
        if (snap == null) {
            return;
        }
        ViewHolder holder = getChildViewHolder(snap);
        int position = holder.getAdapterPosition();
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            for (OnItemChangedListener listener : onItemChangedListeners) {
                listener.onCurrentItemChanged(holder, position);
            }
        }
    }
}
