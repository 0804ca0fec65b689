package com.quatefen.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class EpgDetailItemBindingImpl extends EpgDetailItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final FrameLayout mboundView0;

    public EpgDetailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 3 bound views into an array: index 0 is the root
        // FrameLayout, 1 the header and 2 the body text, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EpgDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 is passed because no variable here is registered for change
        // observation.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The tags that mapBindings used to find these views are cleared once the references are
        // held.
        this.mboundView0.setTag(null);
        this.tvHeader.setTag(null);
        this.tvText.setTag(null);
        setRootTag(root);
        // Setting only the 0x8 bit forces the first executeBindings to apply every variable,
        // including ones never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned rather than ORed, because 0x8 alone satisfies every test in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match those each setter passes to notifyPropertyChanged. An unknown id returns
        // false without changing anything, and a value of the wrong type fails in the cast.
        if (8 == variableId) {
            setMaxLines((Integer) variable);
        }
        else if (3 == variableId) {
            setHeader((String) variable);
        }
        else if (12 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaxLines(@Nullable Integer MaxLines) {
        this.mMaxLines = MaxLines;
        synchronized(this) {
            // Bits change only under this object's lock, the same lock executeBindings holds while
            // it takes and clears the mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setHeader(@Nullable String Header) {
        this.mHeader = Header;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No variable here is observable, so there is never a field change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying the mask and then zeroing it in one locked step means changes made while the
            // views are updated set fresh bits and cause another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer maxLines = mMaxLines;
        boolean maxLinesIsNull = false;
        String header = mHeader;
        int maxLinesOrDefault = 0;
        String text = mText;

        // 0x9 is the max lines bit plus the invalidate-all bit. For example, after setHeader alone
        // the mask is 0x2, 0x2 & 0x9 is 0, and the body's line limit is left unchanged.
        if ((dirtyFlags & 0x9L) != 0) {
                    maxLinesIsNull = (maxLines) == (null);
            if((dirtyFlags & 0x9L) != 0) {
                if(maxLinesIsNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                    // a missing max line count falls back to a single line
                    maxLinesOrDefault = ((maxLines) == (null)) ? (1) : (ViewDataBinding.safeUnbox(maxLines));
        }
        // 0xa matches the header bit (0x2) or the invalidate-all bit (0x8).
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.tvHeader, header);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // With maxLines null the limit becomes 1; with maxLines 3 it becomes 3.
            this.tvText.setMaxLines(((maxLinesIsNull) ? (maxLinesOrDefault) : (maxLinesOrDefault)));
        }
        // 0xc matches the text bit (0x4) or the invalidate-all bit (0x8); a null text is passed to
        // the adapter as is.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.tvText, text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
