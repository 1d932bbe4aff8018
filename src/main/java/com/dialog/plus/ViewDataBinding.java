package com.dialog.plus;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;

/**
 * The data binding runtime's ViewDataBinding as the dialog library's bindings were compiled
 * against it: a shrunk runtime whose members have one-letter names. Its bindings import this class
 * instead of androidx.databinding.ViewDataBinding; it maps each short name onto the real member.
 * The overridden members are paired both ways (d executeBindings, h hasPendingBindings, i
 * invalidateAll, m onFieldChange, q setVariable, p setLifecycleOwner): a binding overrides one name
 * of each pair, the short or the real one, and a call by either name reaches it.
 */
public abstract class ViewDataBinding extends androidx.databinding.ViewDataBinding {
    /** The device's SDK level, read before API-dependent setters. */
    public static final int n = getBuildSdkInt();

    /** IncludedLayouts; a() is setIncludes. */
    public static class e extends IncludedLayouts {
        public e(int bindingCount) {
            super(bindingCount);
        }

        public void a(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            setIncludes(index, layouts, indexes, layoutIds);
        }
    }

    /**
     * The binding whose layout includes this one (setContainedBinding), or null. It takes over
     * this binding's rebinds and pending bindings.
     */
    public ViewDataBinding k;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** mapBindings. */
    protected static Object[] l(DataBindingComponent bindingComponent, View root, int numBindings,
                                IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    @Override
    protected void requestRebind() {
        if (k != null) {
            k.requestRebind();
        } else {
            super.requestRebind();
        }
    }

    @Override
    public void executePendingBindings() {
        if (k != null) {
            k.executePendingBindings();
        } else {
            super.executePendingBindings();
        }
    }

    public void d() {
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        d();
    }

    public boolean h() {
        return hasPendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        return h();
    }

    public void i() {
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        i();
    }

    public boolean m(int localFieldId, Object object, int fieldId) {
        return onFieldChange(localFieldId, object, fieldId);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return m(localFieldId, object, fieldId);
    }

    public boolean q(int variableId, Object variable) {
        return setVariable(variableId, variable);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return q(variableId, variable);
    }

    public void p(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        p(lifecycleOwner);
    }

    /** requestRebind. */
    protected void o() {
        requestRebind();
    }

    /** notifyPropertyChanged. */
    protected void c(int fieldId) {
        notifyPropertyChanged(fieldId);
    }

    /** Observes the bound model as local field 0 (updateRegistration). */
    protected boolean r(Observable observable) {
        return updateRegistration(0, observable);
    }

    /** Runs this included binding's pending bindings from its parent's executeBindings. */
    public void e() {
        executeBindingsOn(this);
    }

    /** executePendingBindings. */
    public void f() {
        executePendingBindings();
    }
}
