/*
 * Maps the five tax-form layout resource ids to their binding classes. getDataBinder turns a
 * resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the
 * view's tag equals the tag string expected for that layout before it builds the matching binding.
 * getLayoutId goes the other way, from tag to resource id, and convertBrIdToString turns variable
 * ids from BR into names. collectDependencies returns one further mapper, the library's base
 * adapters mapper.
 */
package com.dortaro.supply.taxForm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dortaro.supply.taxForm.databinding.JuicerTaxFormBindingImpl;
import com.dortaro.supply.taxForm.databinding.TaxFormCheckboxItemViewBindingImpl;
import com.dortaro.supply.taxForm.databinding.TaxFormEditTextItemViewBindingImpl;
import com.dortaro.supply.taxForm.databinding.TaxFormRadioGroupItemViewBindingImpl;
import com.dortaro.supply.taxForm.databinding.TaxFormTextItemViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not one of these layouts".
   */
  private static final int LAYOUT_JUICERTAXFORM = 1;

  private static final int LAYOUT_TAXFORMCHECKBOXITEMVIEW = 2;

  private static final int LAYOUT_TAXFORMEDITTEXTITEMVIEW = 3;

  private static final int LAYOUT_TAXFORMRADIOGROUPITEMVIEW = 4;

  private static final int LAYOUT_TAXFORMTEXTITEMVIEW = 5;

  /**
   * Keys are resource ids from the map module's R class, and values are the constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortaro.supply.map.R.layout.juicer_tax_form, LAYOUT_JUICERTAXFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortaro.supply.map.R.layout.tax_form_checkbox_item_view, LAYOUT_TAXFORMCHECKBOXITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortaro.supply.map.R.layout.tax_form_edit_text_item_view, LAYOUT_TAXFORMEDITTEXTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortaro.supply.map.R.layout.tax_form_radio_group_item_view, LAYOUT_TAXFORMRADIOGROUPITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortaro.supply.map.R.layout.tax_form_text_item_view, LAYOUT_TAXFORMTEXTITEMVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id yields 0 here, the test below fails and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag throws RuntimeException. A tag that does not match the layout's expected string
      // throws IllegalArgumentException, naming the layout and the tag received.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_JUICERTAXFORM: {
          // Only the "_0" tag variant is accepted for each of the five layouts.
          if ("layout/juicer_tax_form_0".equals(tag)) {
            return new JuicerTaxFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for juicer_tax_form is invalid. Received: " + tag);
        }
        case  LAYOUT_TAXFORMCHECKBOXITEMVIEW: {
          if ("layout/tax_form_checkbox_item_view_0".equals(tag)) {
            return new TaxFormCheckboxItemViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tax_form_checkbox_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TAXFORMEDITTEXTITEMVIEW: {
          if ("layout/tax_form_edit_text_item_view_0".equals(tag)) {
            return new TaxFormEditTextItemViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tax_form_edit_text_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TAXFORMRADIOGROUPITEMVIEW: {
          if ("layout/tax_form_radio_group_item_view_0".equals(tag)) {
            return new TaxFormRadioGroupItemViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tax_form_radio_group_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TAXFORMTEXTITEMVIEW: {
          if ("layout/tax_form_text_item_view_0".equals(tag)) {
            return new TaxFormTextItemViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tax_form_text_item_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and for a known layout a null tag throws. Every
      // other path returns null, so this overload never builds a binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0. For example, "layout/tax_form_text_item_view_0" gives the
    // tax_form_text_item_view resource id.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside 0 to 4 yields null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Keys match the constants in BR, so for example 3 converts to "radioItem".
      sKeys.put(0, "_all");
      sKeys.put(1, "checkboxItem");
      sKeys.put(2, "editTextItem");
      sKeys.put(3, "radioItem");
      sKeys.put(4, "textItem");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      // Each tag string maps to the resource id whose case in getDataBinder accepts that same tag.
      sKeys.put("layout/juicer_tax_form_0", com.dortaro.supply.map.R.layout.juicer_tax_form);
      sKeys.put("layout/tax_form_checkbox_item_view_0", com.dortaro.supply.map.R.layout.tax_form_checkbox_item_view);
      sKeys.put("layout/tax_form_edit_text_item_view_0", com.dortaro.supply.map.R.layout.tax_form_edit_text_item_view);
      sKeys.put("layout/tax_form_radio_group_item_view_0", com.dortaro.supply.map.R.layout.tax_form_radio_group_item_view);
      sKeys.put("layout/tax_form_text_item_view_0", com.dortaro.supply.map.R.layout.tax_form_text_item_view);
    }
  }
}
