/*
 * Maps Android layout resource ids and view tags to data-binding classes for seventeen layouts.
 * getDataBinder turns a resource id into a local number 1–17 through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks that the root view's tag names the same layout, and constructs the matching binding
 * class. getLayoutId goes the other way, from tag text to resource id, and convertBrIdToString
 * turns a bindable-property number into its name. The switch cases, INTERNAL_LAYOUT_ID_LOOKUP and
 * InnerLayoutIdLookup all list the same layouts and must change together. Anything not found
 * yields null or 0, so the dependency mappers from collectDependencies can handle it.
 */
package com.quatefen.tv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.databinding.ActivityMainBindingImpl;
import com.quatefen.tv.databinding.ActivityWebBindingImpl;
import com.quatefen.tv.databinding.ChannelDetailDeviceItemBindingImpl;
import com.quatefen.tv.databinding.ChannelDetailFunctionItemBindingImpl;
import com.quatefen.tv.databinding.ChannelDetailHeaderItemBindingImpl;
import com.quatefen.tv.databinding.ChannelDetailProgramItemBindingImpl;
import com.quatefen.tv.databinding.EpgDetailItemBindingImpl;
import com.quatefen.tv.databinding.EpgGridChannelItemBindingImpl;
import com.quatefen.tv.databinding.FragmentCatchupLibraryBindingImpl;
import com.quatefen.tv.databinding.FragmentCatchupLibraryCBindingImpl;
import com.quatefen.tv.databinding.FragmentMyProfileBindingImpl;
import com.quatefen.tv.databinding.FragmentPlayerBindingImpl;
import com.quatefen.tv.databinding.ItemCatchupCategoryBindingImpl;
import com.quatefen.tv.databinding.ItemCatchupProgramBindingImpl;
import com.quatefen.tv.databinding.LayoutEpgGridBindingImpl;
import com.quatefen.tv.databinding.ToolbarDreiTvSubBindingImpl;
import com.quatefen.tv.databinding.UserChannelListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers run from 1 to 17 with no gaps and never use 0. SparseIntArray.get returns
   * 0 for a missing key, and getDataBinder treats 0 as a layout this class does not handle.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYWEB = 2;

  private static final int LAYOUT_CHANNELDETAILDEVICEITEM = 3;

  private static final int LAYOUT_CHANNELDETAILFUNCTIONITEM = 4;

  private static final int LAYOUT_CHANNELDETAILHEADERITEM = 5;

  private static final int LAYOUT_CHANNELDETAILPROGRAMITEM = 6;

  private static final int LAYOUT_EPGDETAILITEM = 7;

  private static final int LAYOUT_EPGGRIDCHANNELITEM = 8;

  private static final int LAYOUT_FRAGMENTCATCHUPLIBRARY = 9;

  private static final int LAYOUT_FRAGMENTCATCHUPLIBRARYC = 10;

  private static final int LAYOUT_FRAGMENTMYPROFILE = 11;

  private static final int LAYOUT_FRAGMENTPLAYER = 12;

  private static final int LAYOUT_ITEMCATCHUPCATEGORY = 13;

  private static final int LAYOUT_ITEMCATCHUPPROGRAM = 14;

  private static final int LAYOUT_LAYOUTEPGGRID = 15;

  private static final int LAYOUT_TOOLBARDREITVSUB = 16;

  private static final int LAYOUT_USERCHANNELLISTITEM = 17;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above, sized for its 17 entries;
   * it is filled once in the static block and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_detail_device_item, LAYOUT_CHANNELDETAILDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_detail_function_item, LAYOUT_CHANNELDETAILFUNCTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_detail_header_item, LAYOUT_CHANNELDETAILHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_detail_program_item, LAYOUT_CHANNELDETAILPROGRAMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epg_detail_item, LAYOUT_EPGDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epg_grid_channel_item, LAYOUT_EPGGRIDCHANNELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_catchup_library, LAYOUT_FRAGMENTCATCHUPLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_catchup_library_c, LAYOUT_FRAGMENTCATCHUPLIBRARYC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_profile, LAYOUT_FRAGMENTMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_catchup_category, LAYOUT_ITEMCATCHUPCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_catchup_program, LAYOUT_ITEMCATCHUPPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_epg_grid, LAYOUT_LAYOUTEPGGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_drei_tv_sub, LAYOUT_TOOLBARDREITVSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_channel_list_item, LAYOUT_USERCHANNELLISTITEM);
  }

  /**
   * Builds the binding for a single-root layout. For example, R.layout.fragment_player looks up
   * 12, the view's tag must equal "layout/fragment_player_0", and a FragmentPlayerBindingImpl over
   * that view is returned. A layout id not in the table gives null. A known id with a null tag
   * throws RuntimeException, and any other tag throws IllegalArgumentException naming the layout
   * and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids come back as 0 here rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known, so untagged views of other layouts pass
      // through to the null return.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with equals on a String literal, so a tag that is not a String
      // also fails the check and reaches the throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANNELDETAILDEVICEITEM: {
          if ("layout/channel_detail_device_item_0".equals(tag)) {
            return new ChannelDetailDeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for channel_detail_device_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANNELDETAILFUNCTIONITEM: {
          if ("layout/channel_detail_function_item_0".equals(tag)) {
            return new ChannelDetailFunctionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for channel_detail_function_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANNELDETAILHEADERITEM: {
          if ("layout/channel_detail_header_item_0".equals(tag)) {
            return new ChannelDetailHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for channel_detail_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANNELDETAILPROGRAMITEM: {
          if ("layout/channel_detail_program_item_0".equals(tag)) {
            return new ChannelDetailProgramItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for channel_detail_program_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EPGDETAILITEM: {
          if ("layout/epg_detail_item_0".equals(tag)) {
            return new EpgDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for epg_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EPGGRIDCHANNELITEM: {
          if ("layout/epg_grid_channel_item_0".equals(tag)) {
            return new EpgGridChannelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for epg_grid_channel_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATCHUPLIBRARY: {
          if ("layout/fragment_catchup_library_0".equals(tag)) {
            return new FragmentCatchupLibraryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_catchup_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATCHUPLIBRARYC: {
          if ("layout/fragment_catchup_library_c_0".equals(tag)) {
            return new FragmentCatchupLibraryCBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_catchup_library_c is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPROFILE: {
          if ("layout/fragment_my_profile_0".equals(tag)) {
            return new FragmentMyProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYER: {
          if ("layout/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATCHUPCATEGORY: {
          if ("layout/item_catchup_category_0".equals(tag)) {
            return new ItemCatchupCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_catchup_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATCHUPPROGRAM: {
          if ("layout/item_catchup_program_0".equals(tag)) {
            return new ItemCatchupProgramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_catchup_program is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEPGGRID: {
          if ("layout/layout_epg_grid_0".equals(tag)) {
            return new LayoutEpgGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_epg_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARDREITVSUB: {
          if ("layout/toolbar_drei_tv_sub_0".equals(tag)) {
            return new ToolbarDreiTvSubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_drei_tv_sub is invalid. Received: " + tag);
        }
        case  LAYOUT_USERCHANNELLISTITEM: {
          if ("layout/user_channel_list_item_0".equals(tag)) {
            return new UserChannelListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_channel_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the table; returning null lets a caller try other
    // mappers.
    return null;
  }

  /**
   * Overload for layouts inflated with several root views, where the tag is taken from views[0].
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below cannot fail on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has a multi-root case, so for a known layout with a tagged first view the
      // switch falls through and null is returned; an untagged first view still throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Resolves a root-view tag to its R.layout id through InnerLayoutIdLookup; for example,
   * "layout/activity_web_0" gives R.layout.activity_web. Null or unlisted tags give 0, the same
   * value the lookups above treat as absent.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing the Integer, or an unlisted tag would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a bindable id from InnerBrLookup; for example, 14 gives "vm".
   * SparseArray.get yields null for ids outside 0–14.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the base adapters library mapper so that lookups this class answers with null or 0 can
   * be tried there. A fresh list and mapper are built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps bindable property ids 0–14 to their names and is read by convertBrIdToString; sized for
   * its 15 entries.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Id 0 is "_all"; the other names follow in alphabetical order by id.
      sKeys.put(0, "_all");
      sKeys.put(1, "catchupLibraryStatus");
      sKeys.put(2, "currentProgramSubtitle");
      sKeys.put(3, "header");
      sKeys.put(4, "imageUrl");
      sKeys.put(5, "infoSubtitle");
      sKeys.put(6, "infoTitle");
      sKeys.put(7, "lockedVisibility");
      sKeys.put(8, "maxLines");
      sKeys.put(9, "playPauseIconSrc");
      sKeys.put(10, "previewImageUrl");
      sKeys.put(11, "previewVisibility");
      sKeys.put(12, "text");
      sKeys.put(13, "toggleFullscreenIconSrc");
      sKeys.put(14, "vm");
    }

    /**
     * Private so that the class only serves its static table.
     */
    private InnerBrLookup() {
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each tag string that getDataBinder accepts maps
   * back to its R.layout id, and getLayoutId reads it. A layout added elsewhere must get its tag
   * here too, or getLayoutId returns 0 for it.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/channel_detail_device_item_0", R.layout.channel_detail_device_item);
      sKeys.put("layout/channel_detail_function_item_0", R.layout.channel_detail_function_item);
      sKeys.put("layout/channel_detail_header_item_0", R.layout.channel_detail_header_item);
      sKeys.put("layout/channel_detail_program_item_0", R.layout.channel_detail_program_item);
      sKeys.put("layout/epg_detail_item_0", R.layout.epg_detail_item);
      sKeys.put("layout/epg_grid_channel_item_0", R.layout.epg_grid_channel_item);
      sKeys.put("layout/fragment_catchup_library_0", R.layout.fragment_catchup_library);
      sKeys.put("layout/fragment_catchup_library_c_0", R.layout.fragment_catchup_library_c);
      sKeys.put("layout/fragment_my_profile_0", R.layout.fragment_my_profile);
      sKeys.put("layout/fragment_player_0", R.layout.fragment_player);
      sKeys.put("layout/item_catchup_category_0", R.layout.item_catchup_category);
      sKeys.put("layout/item_catchup_program_0", R.layout.item_catchup_program);
      sKeys.put("layout/layout_epg_grid_0", R.layout.layout_epg_grid);
      sKeys.put("layout/toolbar_drei_tv_sub_0", R.layout.toolbar_drei_tv_sub);
      sKeys.put("layout/user_channel_list_item_0", R.layout.user_channel_list_item);
    }

    /**
     * Private; only the static map is used.
     */
    private InnerLayoutIdLookup() {
    }
  }
}
