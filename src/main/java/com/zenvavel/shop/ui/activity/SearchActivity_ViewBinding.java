/*
 * Binds ten views of SearchActivity and nulls every one in unbind: the back button, the search box
 * and button, the refreshable result list, and the row of sort and filter controls. Unlike the
 * other screens, the back-button field keeps the id's own name, title_back. The sort and filter
 * containers are typed as RelativeLayout or LinearLayout, so changing a container's type in the
 * layout means changing its line here too.
 */
package com.zenvavel.shop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;
import com.zenvavel.shop.view.MySwipeRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    // Kept so that unbind clears this same activity's fields.
    this.target = target;

    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", RelativeLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // refreshLayout and recyclerView are looked up by type, so the layout must hold a
    // MySwipeRefreshLayout and a RecyclerView under these ids.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_zonghe = Utils.findRequiredViewAsType(source, R.id.rl_zonghe, "field 'rl_zonghe'", RelativeLayout.class);
    target.rl_xiaoliang = Utils.findRequiredViewAsType(source, R.id.rl_xiaoliang, "field 'rl_xiaoliang'", RelativeLayout.class);
    target.ll_choise = Utils.findRequiredViewAsType(source, R.id.ll_choise, "field 'll_choise'", LinearLayout.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.ll_shaixuan = Utils.findRequiredViewAsType(source, R.id.ll_shaixuan, "field 'll_shaixuan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind throw rather than clear the fields
    // twice.
    this.target = null;

    target.title_back = null;
    target.tv_search = null;
    target.et_search = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rl_zonghe = null;
    target.rl_xiaoliang = null;
    target.ll_choise = null;
    target.ll_price = null;
    target.ll_shaixuan = null;
  }
}
