/*
 * Turns an inflated layout into its generated binding object. getDataBinder compares the layout id
 * against each bound layout in turn and constructs the matching ...BindingImpl over the root view,
 * passing the DataBindingComponent through. Layouts without a binding produce null.
 */
package com.galsavan.videomark;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsavan.videomark.databinding.ActivityAboutBindingImpl;
import com.galsavan.videomark.databinding.ActivityCancelBindingImpl;
import com.galsavan.videomark.databinding.ActivityEditPhotoBindingImpl;
import com.galsavan.videomark.databinding.ActivityLoginBindingImpl;
import com.galsavan.videomark.databinding.ActivityMainBindingImpl;
import com.galsavan.videomark.databinding.ActivityMissionInfoBindingImpl;
import com.galsavan.videomark.databinding.ActivityNetVideoBindingImpl;
import com.galsavan.videomark.databinding.ActivityStartUpBindingImpl;
import com.galsavan.videomark.databinding.ActivityVipBindingImpl;
import com.galsavan.videomark.databinding.FragmentHomeBindingImpl;
import com.galsavan.videomark.databinding.FragmentMeBindingImpl;
import com.galsavan.videomark.databinding.LayoutActionBarBindingImpl;

/**
 * Maps each bound layout to its binding class. DataBindingUtil finds this class by name in the
 * application's package.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each R.layout id matches at most one branch, so the order of the checks does not change the
    // result.
    if (layoutId == R.layout.activity_about) {
      return new ActivityAboutBindingImpl(component, view);
    } else if (layoutId == R.layout.activity_cancel) {
      return new ActivityCancelBindingImpl(component, view);
    } else if (layoutId == R.layout.activity_edit_photo) {
      return new ActivityEditPhotoBindingImpl(component, view);
    } else if (layoutId == R.layout.activity_login) {
      return new ActivityLoginBindingImpl(component, view);
    } else if (layoutId == R.layout.activity_main) {
      return new ActivityMainBindingImpl(component, view);
    } else if (layoutId == R.layout.activity_mission_info) {
      return new ActivityMissionInfoBindingImpl(component, view);
    } else if (layoutId == R.layout.activity_net_video) {
      return new ActivityNetVideoBindingImpl(component, view);
    } else if (layoutId == R.layout.activity_start_up) {
      return new ActivityStartUpBindingImpl(component, view);
    } else if (layoutId == R.layout.activity_vip) {
      return new ActivityVipBindingImpl(component, view);
    } else if (layoutId == R.layout.fragment_home) {
      return new FragmentHomeBindingImpl(component, view);
    } else if (layoutId == R.layout.fragment_me) {
      return new FragmentMeBindingImpl(component, view);
    } else if (layoutId == R.layout.layout_action_bar) {
      return new LayoutActionBarBindingImpl(component, view);
    }
    // Null tells the caller this mapper has no binding for that layout id.
    return null;
  }
}
