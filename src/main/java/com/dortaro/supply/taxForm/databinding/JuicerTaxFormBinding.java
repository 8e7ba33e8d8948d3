/*
 * Declares typed handles to the views of the juicer_tax_form layout: three ComposeView hosts, a
 * RecyclerView and a NestedScrollView. Every static inflate and bind method funnels into
 * ViewDataBinding.inflateInternal or bind with R.layout.juicer_tax_form, so the concrete subclass
 * that fills these fields is picked by the data binding library from that layout id. The class
 * holds no bindable variables, so callers only read the view fields after inflating or binding.
 */
package com.dortaro.supply.taxForm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dortaro.supply.taxForm.R;

public abstract class JuicerTaxFormBinding extends ViewDataBinding {
    @NonNull
    public final ComposeView backBtn;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ComposeView submitButton;

    @NonNull
    public final ComposeView title;

    /**
     * The subclass looks the views up and passes them in this parameter order, which differs from
     * the slot order it found them in; each field is final and assigned only here.
     */
    protected JuicerTaxFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ComposeView backBtn, RecyclerView recyclerView, NestedScrollView scrollView,
            ComposeView submitButton, ComposeView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.title = title;
    }

    /**
     * Passing a parent with attachToRoot false lets LayoutInflater build layout params from that
     * parent without adding the view to it.
     */
    @NonNull
    public static JuicerTaxFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static JuicerTaxFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<JuicerTaxFormBinding>inflateInternal(inflater, R.layout.juicer_tax_form, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params until the caller
     * adds it somewhere.
     */
    @NonNull
    public static JuicerTaxFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static JuicerTaxFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<JuicerTaxFormBinding>inflateInternal(inflater, R.layout.juicer_tax_form, null, false, component);
    }

    /**
     * Wraps a view already inflated from juicer_tax_form instead of inflating a new one, using the
     * default binding component.
     */
    public static JuicerTaxFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static JuicerTaxFormBinding bind(@NonNull View view, @Nullable Object component) {
        return (JuicerTaxFormBinding)bind(component, view, R.layout.juicer_tax_form);
    }
}
