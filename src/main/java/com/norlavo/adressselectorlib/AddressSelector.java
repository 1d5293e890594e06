/*
 * A vertical widget with three children stacked in order: a row of tab labels, a one-pixel divider
 * and a RecyclerView listing the items of the current tab. Two fields drive everything:
 * selectedCities holds one choice per tab, and currentTab marks the tab whose list is shown. Both
 * updateTabs and the adapter read them, so each change is followed by updateTabs and
 * notifyDataSetChanged. Picking an item stores it, clears the later choices, moves to the next
 * tab, empties the list and then tells OnItemClickListener. A tab click only moves currentTab and
 * reports through OnTabSelectedListener; the list keeps its items until setCities runs.
 */
package com.norlavo.adressselectorlib;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择器：上面一排标签（每级一个），下面是当前标签的列表。
 * 选中一项后该标签显示所选名称并进入下一级标签，后面各级清空。
 */
public class AddressSelector extends LinearLayout {

    /**
     * Shown on tab 0 while nothing is chosen, or on the first tab after the last chosen one; tabs
     * beyond that are hidden.
     */
    private static final String TAB_HINT = "请选择";

    /**
     * Text colour for rows and tabs that are not selected; the two fields below are the selected
     * colour and the divider colour, and all three are resolved once in the constructor.
     */
    private int colorNormal;
    private int colorSelected;
    private int colorLine;

    /**
     * Holds the tab TextViews in the same order as tabs.
     */
    private LinearLayout tabLayout;
    /**
     * Rebuilt by initTabs, where a tab's position in this list equals its Tab.index and its slot
     * in selectedCities.
     */
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * Three levels by default; only setTabAmount changes it, and that method keeps it at 1 or
     * more.
     */
    private int tabAmount = 3;
    /**
     * Stays within 0..tabAmount-1, because it moves only by a tab click or by +1 when it is below
     * the last tab.
     */
    private int currentTab = 0;
    //每个标签已选中的项
    private CityInterface[] selectedCities = new CityInterface[tabAmount];

    /**
     * Items of currentTab; the adapter reads this list directly, so each change must be followed
     * by notifyDataSetChanged.
     */
    private final List<CityInterface> cities = new ArrayList<>();
    private RecyclerView recyclerView;
    private AddressAdapter adapter;

    /**
     * Both listeners may stay null; every call site checks them before use.
     */
    private OnItemClickListener onItemClickListener;
    private OnTabSelectedListener onTabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    /**
     * Builds the tab row, divider and list, and creates the tabs last; initTabs needs tabLayout to
     * exist and reads tabAmount and selectedCities.
     */
    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        colorNormal = ContextCompat.getColor(context, R.color.black_333333);
        colorSelected = ContextCompat.getColor(context, R.color.green_11B57C);
        colorLine = ContextCompat.getColor(context, R.color.line_DDDDDD);

        //标签栏
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        // The tab row is a fixed 44dp high; at density 2.0, dp(44) gives 88 px.
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        //分割线
        View line = new View(context);
        line.setBackgroundColor(colorLine);
        // The height is 1 raw pixel, not dp, so the divider stays one pixel thick on every screen.
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        //列表
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new AddressAdapter();
        recyclerView.setAdapter(adapter);
        // MATCH_PARENT in this vertical layout lets the list take the space left below the tab row
        // and the divider.
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        initTabs();
    }

    /**
     * 级数（标签个数）
     */
    public void setTabAmount(int tabAmount) {
        // Values below 1 are ignored and leave the current tabs and choices untouched.
        if (tabAmount < 1) {
            return;
        }
        this.tabAmount = tabAmount;
        // All earlier choices are dropped and tab 0 becomes current; cities is not cleared, so the
        // old items stay listed until setCities runs.
        selectedCities = new CityInterface[tabAmount];
        currentTab = 0;
        initTabs();
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示当前标签的列表
     */
    public void setCities(List<? extends CityInterface> list) {
        // Items are copied into the own list, so later changes to the caller's list don't reach
        // the adapter; null just empties it.
        cities.clear();
        if (list != null) {
            cities.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Returns to the top so a new level doesn't open at the scroll offset of the previous one.
        recyclerView.scrollToPosition(0);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    /**
     * Discards every tab view and builds tabAmount new ones; each click handler captures its own
     * final Tab and so reports the right index.
     */
    private void initTabs() {
        tabLayout.removeAllViews();
        tabs.clear();
        for (int i = 0; i < tabAmount; i++) {
            final Tab tab = new Tab(i, newTabView());
            tab.view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(tab);
                }
            });
            tabs.add(tab);
            tabLayout.addView(tab.view);
        }
        updateTabs();
    }

    /**
     * A single-line label, centred, 14sp, with 12dp on each side; the WRAP_CONTENT width lets a
     * long name widen its tab.
     */
    private TextView newTabView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setMaxLines(1);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setPadding(dp(12), 0, dp(12), 0);
        tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return tv;
    }

    //已选的标签显示名称，下一级显示“请选择”，再后面的隐藏
    private void updateTabs() {
        // With 3 tabs and only tab 0 chosen, tab 0 shows the name, tab 1 the hint and tab 2 is
        // GONE; selectedCities must have at least tabs.size() slots, which setTabAmount keeps true
        // by resizing both together.
        for (int i = 0; i < tabs.size(); i++) {
            TextView tv = tabs.get(i).view;
            if (selectedCities[i] != null) {
                tv.setText(selectedCities[i].getCityName());
                tv.setVisibility(VISIBLE);
            } else if (i == 0 || selectedCities[i - 1] != null) {
                tv.setText(TAB_HINT);
                tv.setVisibility(VISIBLE);
            } else {
                tv.setText("");
                tv.setVisibility(GONE);
            }
            // The current tab is coloured even when it shows the hint rather than a name.
            tv.setTextColor(i == currentTab ? colorSelected : colorNormal);
        }
    }

    private void onTabClick(Tab tab) {
        // A click on the tab already shown only reports a reselect; the state and the list stay as
        // they are.
        if (tab.index == currentTab) {
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabReselected(this, tab);
            }
            return;
        }
        // Re-binding makes the check mark follow the new tab's stored choice; cities is unchanged,
        // so new items appear only after setCities.
        currentTab = tab.index;
        updateTabs();
        adapter.notifyDataSetChanged();
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(this, tab);
        }
    }

    /**
     * With 3 tabs, a pick on tab 0 stores it, clears slots 1 and 2, moves to tab 1 and empties the
     * list; a pick on tab 2 only stores it and keeps tab 2 and its list.
     */
    private void onCityClick(CityInterface city) {
        // Saved before currentTab moves, so the listener gets the tab the item was picked on, not
        // the next one.
        int tabPosition = currentTab;
        selectedCities[tabPosition] = city;
        if (tabPosition < tabAmount - 1) {
            //后面各级重新选择
            for (int i = tabPosition + 1; i < tabAmount; i++) {
                selectedCities[i] = null;
            }
            currentTab = tabPosition + 1;
            //下一级的列表由使用者取到数据后 setCities
            cities.clear();
        }
        updateTabs();
        adapter.notifyDataSetChanged();
        // The listener runs last, after the state has changed, so a setCities call made inside it
        // fills the new tab.
        if (onItemClickListener != null) {
            onItemClickListener.itemClick(this, city, tabPosition);
        }
    }

    /**
     * Converts dp to pixels with the screen density and truncates toward zero.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 一个标签（index 0 省、1 市、2 区）
     */
    public static class Tab {
        /**
         * Indexes selectedCities and is compared with currentTab.
         */
        private final int index;
        private final TextView view;

        Tab(int index, TextView view) {
            this.index = index;
            this.view = view;
        }

        /**
         * Gives listeners the level of the tab; they cannot reach its private view.
         */
        public int getIndex() {
            return index;
        }
    }

    /**
     * Called only from tab clicks: onTabSelected after currentTab has moved, onTabReselected when
     * the current tab is clicked again.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector selector, Tab tab);

        void onTabReselected(AddressSelector selector, Tab tab);
    }

    /**
     * Binds cities to rows and marks the row whose id equals the stored choice of currentTab.
     */
    private class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item_address layout must contain the two ids that Holder looks up.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final CityInterface city = cities.get(position);
            CityInterface selected = selectedCities[currentTab];
            // Rows match by equals on getCityId, not by object identity, so a freshly loaded list
            // still marks the earlier choice; a stored choice with a null id marks nothing.
            boolean isSelected = selected != null && selected.getCityId() != null
                    && selected.getCityId().equals(city.getCityId());
            holder.tv.setText(city.getCityName());
            holder.tv.setTextColor(isSelected ? colorSelected : colorNormal);
            holder.img.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            // The click handler is set on every bind, so a recycled row reports the item now bound
            // to it.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCityClick(city);
                }
            });
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView img;

            Holder(View itemView) {
                super(itemView);
                // The casts assume these ids are a TextView and an ImageView in the item layout.
                tv = (TextView) itemView.findViewById(R.id.item_address_tv);
                img = (ImageView) itemView.findViewById(R.id.item_address_img);
            }
        }
    }
}
