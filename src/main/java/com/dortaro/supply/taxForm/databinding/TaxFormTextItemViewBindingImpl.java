/*
 * Shows one TextViewItem in a TextView: the item's HTML string is parsed with HtmlCompat.fromHtml
 * and set as text, and isVisible() picks VISIBLE or GONE. setTextItem, reached directly or through
 * setVariable with BR.textItem, stores the item, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2 instead. executeBindings later takes and clears the flags under the
 * object's lock and, when either bit is set, recomputes and applies both text and visibility
 * together. The lock guards mDirtyFlags between setters and the binding pass.
 */
package com.dortaro.supply.taxForm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dortaro.supply.taxForm.BR;
import com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem;

public class TaxFormTextItemViewBindingImpl extends TaxFormTextItemViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Mapping of all dirty flags that represent one or more field variables in this Binding class.
   */
  private long mDirtyFlags = -1;

  public TaxFormTextItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Passes a count of one bound view and no include or id maps, so the array holds only the
    // TextView, at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private TaxFormTextItemViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable fields are watched, which is why onFieldChange
    // can always return false.
    super(bindingComponent, root, 0
        , (TextView) bindings[0]
        );
    this.textView.setTag(null);
    // Records this binding on the root view after the TextView's own tag is cleared.
    setRootTag(root);
    // Forces a first pass even with no item: mTextItem is null, so the HTML string is null and
    // visible is false, giving null text and GONE.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, replacing pending bits; 0x2 alone still passes the 0x3 mask in
        // executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from any setter or invalidateAll until executeBindings resets the flags to 0.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false, so the caller can tell the variable does not belong to this
    // layout.
    if (BR.textItem == variableId) {
      setTextItem((com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem.TextViewItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTextItem(@Nullable TaxFormDataItem.TextViewItem TextItem) {
    this.mTextItem = TextItem;
    synchronized(this) {
      // OR keeps a pending 0x2 from invalidateAll so neither request is lost.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.textItem);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter arriving mid-pass sets a fresh bit and
      // triggers another rebind instead of being swallowed.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field element variables
    java.lang.String taxFormDataItemTextViewItemGetHtmlString = null;
    boolean textItemIsVisible = false;
    com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem.TextViewItem textItem = mTextItem;
    java.lang.CharSequence androidxCoreTextHtmlHtmlCompatFromHtmlTaxFormDataItemTextViewItemGetHtmlString = null;
    int textItemIsVisibleVisibleView8View0 = 0;

    // 0x3 covers both sources of change, setTextItem (0x1) and invalidateAll (0x2).
    if ((dirtyFlags & 0x3L) != 0) {

        // read textItem.getHtmlString()
        taxFormDataItemTextViewItemGetHtmlString = (textItem != null) ? textItem.getHtmlString() : null;
        // read textItem.isVisible()
        textItemIsVisible = ((textItem) != null) ? textItem.isVisible() : false;
      if((dirtyFlags & 0x3L) != 0) {
        if(textItemIsVisible) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
      }
                // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY; for example "<b>Due</b>" becomes a
                // bold "Due", while a null string leaves the text null.
                androidxCoreTextHtmlHtmlCompatFromHtmlTaxFormDataItemTextViewItemGetHtmlString = (taxFormDataItemTextViewItemGetHtmlString != null) ? HtmlCompat.fromHtml(taxFormDataItemTextViewItemGetHtmlString, 0) : null;

                // read textItem.isVisible() ? View.VISIBLE : View.GONE
        textItemIsVisibleVisibleView8View0 = ((textItemIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The adapter returns early when the new text equals the current text, so repeated binds of
      // the same item do not reset the view.
      TextViewBindingAdapter.setText(this.textView, androidxCoreTextHtmlHtmlCompatFromHtmlTaxFormDataItemTextViewItemGetHtmlString);
      this.textView.setVisibility(textItemIsVisibleVisibleView8View0);
    }
  }
}
