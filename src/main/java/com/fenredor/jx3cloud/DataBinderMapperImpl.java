/*
 * Turns a layout resource id and an inflated view into the matching binding object.
 * INTERNAL_LAYOUT_ID_LOOKUP first maps the R.layout id to a local constant from 1 to 14.
 * getDataBinder then switches on that constant, checks that the root view's tag names the same
 * layout, and constructs the binding class. getLayoutId runs the other way, from tag string to
 * R.layout id, and convertBrIdToString maps the numbers in BR to their names. collectDependencies
 * adds one library mapper alongside this one.
 */
package com.fenredor.jx3cloud;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenredor.jx3cloud.databinding.ActivityAboutBindingImpl;
import com.fenredor.jx3cloud.databinding.ActivityCommonWebBindingImpl;
import com.fenredor.jx3cloud.databinding.ActivityCostDetailsBindingImpl;
import com.fenredor.jx3cloud.databinding.ActivityNoticeBindingImpl;
import com.fenredor.jx3cloud.databinding.ActivityRechargeBindingImpl;
import com.fenredor.jx3cloud.databinding.ActivitySettingBindingImpl;
import com.fenredor.jx3cloud.databinding.ActivityUserBindingImpl;
import com.fenredor.jx3cloud.databinding.ViewCostDetailsItemBindingImpl;
import com.fenredor.jx3cloud.databinding.ViewRechargeItemBindingImpl;
import com.fenredor.jx3cloud.databinding.ObrevoActivityMainBindingImpl;
import com.fenredor.jx3cloud.databinding.ObrevoActivityPlaygameBindingImpl;
import com.fenredor.jx3cloud.databinding.ObrevoActivitySettingBindingImpl;
import com.fenredor.jx3cloud.databinding.ObrevoFragmentLayoutSettingBindingImpl;
import com.fenredor.jx3cloud.databinding.ObrevoFragmentNodelistBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as a layout it does not handle. Each constant must be unique and have exactly one
   * matching switch case.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYCOMMONWEB = 2;

  private static final int LAYOUT_ACTIVITYCOSTDETAILS = 3;

  private static final int LAYOUT_ACTIVITYNOTICE = 4;

  private static final int LAYOUT_ACTIVITYRECHARGE = 5;

  private static final int LAYOUT_ACTIVITYSETTING = 6;

  private static final int LAYOUT_ACTIVITYUSER = 7;

  private static final int LAYOUT_VIEWCOSTDETAILSITEM = 8;

  private static final int LAYOUT_VIEWRECHARGEITEM = 9;

  private static final int LAYOUT_WELINKACTIVITYMAIN = 10;

  private static final int LAYOUT_WELINKACTIVITYPLAYGAME = 11;

  private static final int LAYOUT_WELINKACTIVITYSETTING = 12;

  private static final int LAYOUT_WELINKFRAGMENTLAYOUTSETTING = 13;

  private static final int LAYOUT_WELINKFRAGMENTNODELIST = 14;

  /**
   * Keys are R.layout ids and values are the local constants above; the capacity of 14 equals the
   * number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Runs once when the class loads, so the table is full before any getDataBinder call.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenredor.jx3cloud.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenredor.jx3cloud.R.layout.activity_common_web, LAYOUT_ACTIVITYCOMMONWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenredor.jx3cloud.R.layout.activity_cost_details, LAYOUT_ACTIVITYCOSTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenredor.jx3cloud.R.layout.activity_notice, LAYOUT_ACTIVITYNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenredor.jx3cloud.R.layout.activity_recharge, LAYOUT_ACTIVITYRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenredor.jx3cloud.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenredor.jx3cloud.R.layout.activity_user, LAYOUT_ACTIVITYUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenredor.jx3cloud.R.layout.view_cost_details_item, LAYOUT_VIEWCOSTDETAILSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenredor.jx3cloud.R.layout.view_recharge_item, LAYOUT_VIEWRECHARGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenredor.jx3cloud.R.layout.obrevo_activity_main, LAYOUT_WELINKACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenredor.jx3cloud.R.layout.obrevo_activity_playgame, LAYOUT_WELINKACTIVITYPLAYGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenredor.jx3cloud.R.layout.obrevo_activity_setting, LAYOUT_WELINKACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenredor.jx3cloud.R.layout.obrevo_fragment_layout_setting, LAYOUT_WELINKFRAGMENTLAYOUTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenredor.jx3cloud.R.layout.obrevo_fragment_nodelist, LAYOUT_WELINKFRAGMENTNODELIST);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the one library mapper from androidx.databinding.library.baseAdapters, so that
    // mapper's bindings are resolved alongside this class's layouts.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_notice maps to 4, which selects LAYOUT_ACTIVITYNOTICE. The tag
    // must then equal "layout/activity_notice_0" for an ActivityNoticeBindingImpl to be built. An
    // id that is not in the table maps to 0 and reaches the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag throws instead of returning null. A tag for a
      // different layout throws IllegalArgumentException that includes the received tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // Each tag string here must equal its key in InnerLayoutIdLookup, so renaming a layout
          // means changing both the switch case and that table.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMONWEB: {
          if ("layout/activity_common_web_0".equals(tag)) {
            return new ActivityCommonWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOSTDETAILS: {
          if ("layout/activity_cost_details_0".equals(tag)) {
            return new ActivityCostDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cost_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICE: {
          if ("layout/activity_notice_0".equals(tag)) {
            return new ActivityNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECHARGE: {
          if ("layout/activity_recharge_0".equals(tag)) {
            return new ActivityRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSER: {
          if ("layout/activity_user_0".equals(tag)) {
            return new ActivityUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOSTDETAILSITEM: {
          if ("layout/view_cost_details_item_0".equals(tag)) {
            return new ViewCostDetailsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_cost_details_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWRECHARGEITEM: {
          if ("layout/view_recharge_item_0".equals(tag)) {
            return new ViewRechargeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_recharge_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WELINKACTIVITYMAIN: {
          if ("layout/obrevo_activity_main_0".equals(tag)) {
            return new ObrevoActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for obrevo_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_WELINKACTIVITYPLAYGAME: {
          if ("layout/obrevo_activity_playgame_0".equals(tag)) {
            return new ObrevoActivityPlaygameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for obrevo_activity_playgame is invalid. Received: " + tag);
        }
        case  LAYOUT_WELINKACTIVITYSETTING: {
          if ("layout/obrevo_activity_setting_0".equals(tag)) {
            return new ObrevoActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for obrevo_activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_WELINKFRAGMENTLAYOUTSETTING: {
          if ("layout/obrevo_fragment_layout_setting_0".equals(tag)) {
            return new ObrevoFragmentLayoutSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for obrevo_fragment_layout_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_WELINKFRAGMENTNODELIST: {
          if ("layout/obrevo_fragment_nodelist_0".equals(tag)) {
            return new ObrevoFragmentNodelistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for obrevo_fragment_nodelist is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout id is not one of the fourteen in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup; otherwise only the first view's tag is
    // checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still reaches the null
      // return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0. For example, "layout/activity_user_0" gives
    // R.layout.activity_user.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 5; for example, 4 gives "userid". The
    // entries must stay in step with BR.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Held in a nested class, so the table is built only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "NetWorkStateEnum");
      sKeys.put(2, "bitrateActiveEnum");
      sKeys.put(3, "fpsActiveEnum");
      sKeys.put(4, "userid");
      sKeys.put(5, "viewmodel");
    }
  }

  /**
   * Also built on first use, by getLayoutId; its keys are the same tag strings that getDataBinder
   * checks.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_about_0", com.fenredor.jx3cloud.R.layout.activity_about);
      sKeys.put("layout/activity_common_web_0", com.fenredor.jx3cloud.R.layout.activity_common_web);
      sKeys.put("layout/activity_cost_details_0", com.fenredor.jx3cloud.R.layout.activity_cost_details);
      sKeys.put("layout/activity_notice_0", com.fenredor.jx3cloud.R.layout.activity_notice);
      sKeys.put("layout/activity_recharge_0", com.fenredor.jx3cloud.R.layout.activity_recharge);
      sKeys.put("layout/activity_setting_0", com.fenredor.jx3cloud.R.layout.activity_setting);
      sKeys.put("layout/activity_user_0", com.fenredor.jx3cloud.R.layout.activity_user);
      sKeys.put("layout/view_cost_details_item_0", com.fenredor.jx3cloud.R.layout.view_cost_details_item);
      sKeys.put("layout/view_recharge_item_0", com.fenredor.jx3cloud.R.layout.view_recharge_item);
      sKeys.put("layout/obrevo_activity_main_0", com.fenredor.jx3cloud.R.layout.obrevo_activity_main);
      sKeys.put("layout/obrevo_activity_playgame_0", com.fenredor.jx3cloud.R.layout.obrevo_activity_playgame);
      sKeys.put("layout/obrevo_activity_setting_0", com.fenredor.jx3cloud.R.layout.obrevo_activity_setting);
      sKeys.put("layout/obrevo_fragment_layout_setting_0", com.fenredor.jx3cloud.R.layout.obrevo_fragment_layout_setting);
      sKeys.put("layout/obrevo_fragment_nodelist_0", com.fenredor.jx3cloud.R.layout.obrevo_fragment_nodelist);
    }
  }
}
