/*
 * Builds a list of tagged product sections, each with a title, a description line and a nested
 * grid of products. setTagProduct supplies the sections, and getView binds one section at a time.
 * Each section's GridView gets a new HomeListGridAdapter built from its products, genre and
 * description. The genre also decides whether the description line shows a right-hand arrow and
 * reacts to taps. A tap on a description that has the arrow opens GoodsListActivity with the
 * section's tag id as the label extra.
 */
package com.cyrelin.wisdombookstore.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.models.responsemodels.home.HomeAdvListResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.home.HomeStreetListResponseModel;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;

import java.util.List;

public class HomeListAdapter extends BaseAdapter implements GoodDetailsNextWorkRequest.onGoodDetailsNextWork {

    private List<HomeAdvListResponseModel.TagProduct> TagProduct;

    private Context mContext;

    /**
     * One arrow drawable, loaded in the constructor and shared by every row that shows it.
     */
    private Drawable img_off;

    public HomeListAdapter(Context context) {
        this.mContext = context;
        img_off = mContext.getResources().getDrawable(R.drawable.more_arrow_icon_54);
    }

    public void setTagProduct(List<HomeAdvListResponseModel.TagProduct> tagProduct) {
        this.TagProduct = tagProduct;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FirstViewHolder firstViewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.home_list_item, null);
            firstViewHolder = new FirstViewHolder();

            firstViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            firstViewHolder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            firstViewHolder.list_gv = (GridView) convertView.findViewById(R.id.list_gv);

            convertView.setTag(firstViewHolder);
        } else {
            firstViewHolder = (FirstViewHolder) convertView.getTag();
        }
        HomeAdvListResponseModel.TagProduct tagProduct = TagProduct.get(position);
        firstViewHolder.tv_title.setText(tagProduct.getName());
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; with unset bounds, nothing would be drawn.
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());// 设置边界
        // Genre "1" or a null genre shows the arrow, and "2" or "3" clear it. Any other value
        // leaves whatever drawables the recycled row last had.
        if (tagProduct.getParam_genre() != null) {
            if (tagProduct.getParam_genre().equals("1")) {
                firstViewHolder.tv_info.setCompoundDrawables(null, null, img_off, null);// 画在右边
            } else if (tagProduct.getParam_genre().equals("2")) {
                firstViewHolder.tv_info.setCompoundDrawables(null, null, null, null);
            } else if (tagProduct.getParam_genre().equals("3")) {
                firstViewHolder.tv_info.setCompoundDrawables(null, null, null, null);
            }
        } else {
            firstViewHolder.tv_info.setCompoundDrawables(null, null, img_off, null);
        }
        firstViewHolder.tv_info.setText(tagProduct.getDescribe());
        // A new grid adapter is created on every bind, so a recycled row never keeps the previous
        // section's products.
        firstViewHolder.list_gv.setAdapter(new HomeListGridAdapter(mContext, tagProduct.getProduct(), tagProduct.getParam_genre(), tagProduct.getDescribe()));
        firstViewHolder.tv_info.setOnClickListener(new MyOnClickListener(position));
        return convertView;
    }

    class MyOnClickListener implements View.OnClickListener {

        private int position;

        public MyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Mirrors the arrow rule: only genre "1" or a null genre navigates, so rows without
            // the arrow ignore taps.
            if (TagProduct.get(position).getParam_genre() != null) {
                if (TagProduct.get(position).getParam_genre().equals("1")) {
                    Intent intent = new Intent(mContext, GoodsListActivity.class);
                    // Appending an empty string turns the tag id into a String extra; for example,
                    // tag id 12 is passed as "12".
                    intent.putExtra("label", TagProduct.get(position).getTag_id() + "");
                    mContext.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, GoodsListActivity.class);
                intent.putExtra("label", TagProduct.get(position).getTag_id() + "");
                mContext.startActivity(intent);
            }

        }
    }

    private void gotoGoods(HomeStreetListResponseModel.EntityData.HomeStreetProductBasicModel homeStreetProductBasicModel) {
        new GoodDetailsNextWorkRequest(mContext, homeStreetProductBasicModel.ProductSN).setListener(this);
    }

    /**
     * Opens GoodDetailsActivity with the product number and lookup result once a detail request
     * reports back to this adapter.
     */
    @Override
    public void getChoiceData(String result, int ProductSN) {
        Intent intent3 = new Intent(mContext, GoodDetailsActivity.class);
        intent3.putExtra("ProductSN", ProductSN);
        intent3.putExtra("result", result);
        mContext.startActivity(intent3);
    }

    class FirstViewHolder {
        GridView list_gv;
        TextView tv_title;
        TextView tv_info;
    }


    @Override
    public int getCount() {

        // A null list, as before setTagProduct is called, gives an empty list instead of a
        // NullPointerException.
        if (TagProduct != null) {
            return TagProduct.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
