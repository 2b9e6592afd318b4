package com.pelmevex.app89845.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelmevex.app89845.R;

/**
 * Holds the views of R.layout.fragment_coupon: the filter menu, the coupon list under its refresh layout,
 * the history and manage entries, and the delete bar (select all, delete, cancel).
 */
public final class FragmentCouponBinding implements ViewBinding {
  private final View root;
  public final SwipeRefreshLayout refreshLayout;
  public final RecyclerView menuList, couponList;
  public final ImageView selectAllIcon;
  public final TextView deleteButton;
  public final View historyView, manageView, deleteBar, selectAllView, cancelView;

  private FragmentCouponBinding(View root) {
    this.root = root;
    refreshLayout = root.findViewById(R.id.refresh_layout);
    menuList = root.findViewById(R.id.menu_list);
    couponList = root.findViewById(R.id.coupon_list);
    selectAllIcon = root.findViewById(R.id.select_all_icon);
    deleteButton = root.findViewById(R.id.delete_button);
    historyView = root.findViewById(R.id.history_view);
    manageView = root.findViewById(R.id.manage_view);
    deleteBar = root.findViewById(R.id.delete_bar);
    selectAllView = root.findViewById(R.id.select_all_view);
    cancelView = root.findViewById(R.id.cancel_view);
  }

  /** Binds an inflated fragment_coupon. */
  public static FragmentCouponBinding bind(View root) {
    return new FragmentCouponBinding(root);
  }

  @Override
  public View getRoot() {
    return root;
  }
}
