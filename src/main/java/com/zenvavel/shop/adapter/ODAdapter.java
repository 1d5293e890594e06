/*
 * Feeds the goods of one order to an AdapterView-style list by hand, without the quick-adapter
 * base. getView inflates item_qrdd only when no recycled view is offered, and it caches that row's
 * six child views in a ViewHolder stored as the view's tag. On every call it rebinds image, name,
 * specification, price and quantity from the list entry at that position. It fills the same layout
 * ids in the same way as OShopAdapter, so a change to that layout touches both.
 */
package com.zenvavel.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvavel.shop.R;
import com.zenvavel.shop.entity.OrderEntity;

import java.util.List;

//订单里的商品内容


public class ODAdapter extends BaseAdapter {
    private final List<OrderEntity.ReturnDataBean.CommodityBean> bodyBeen;
    Context context;


    public ODAdapter(Context context, List<OrderEntity.ReturnDataBean.CommodityBean> bodyBeen) {

        this.context=context;
        this.bodyBeen=bodyBeen;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing on size().
        if (bodyBeen == null) {
            return 0;
        } else {
            return bodyBeen.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id belongs to a place in the list and not to a
        // commodity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder=null;
        // Inflation and the findViewById lookups happen once per created row. A recycled row gets
        // its holder back from the tag instead.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_qrdd,null);

            holder=new ViewHolder();

            holder.img_img_order= (ImageView) convertView.findViewById(R.id.img_img_order);
            holder.tv_order_num= (TextView) convertView.findViewById(R.id.tv_order_num);
            holder.tv_name_order= (TextView) convertView.findViewById(R.id.tv_name_order);
            holder.tv_guige_order=(TextView) convertView.findViewById(R.id.tv_guige_order);
            holder.tv_money_order=(TextView) convertView.findViewById(R.id.tv_money_order);
            holder.tv_num_order=(TextView) convertView.findViewById(R.id.tv_num_order);

            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }



        // Glide shows icon_ashop_img until the image at the commodity's path has loaded into this
        // row's image view.
        Glide.with(context).load(bodyBeen.get(position).getImagePath()).placeholder(R.drawable.icon_ashop_img).into(holder.img_img_order);

        holder.tv_name_order.setText(bodyBeen.get(position).getCommodityName());
        // Hidden on every bind, so a recycled row never shows an order number.
        holder.tv_order_num.setVisibility(View.GONE);
        holder.tv_guige_order.setText(bodyBeen.get(position).getSpecifications());
        // For example, price 9.9 and num 2 show as "¥9.9" and "X2".
        holder.tv_money_order.setText("¥"+bodyBeen.get(position).getCommodityPrice());
        holder.tv_num_order.setText("X"+bodyBeen.get(position).getNum());
        return convertView;
    }

    /**
     * Keeps the child views found at inflation, so each later bind skips the lookups.
     */
    class ViewHolder{
        ImageView img_img_order;
        TextView tv_order_num;
        TextView tv_name_order;
        TextView tv_guige_order;
        TextView tv_money_order;
        TextView tv_num_order;


    }
}
