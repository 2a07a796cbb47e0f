/*
 * Binds a list of street products into rows showing an image, a title and a formatted retail
 * price, and turns a tap on a row into a product-detail screen. The product list and context come
 * from JwyBaseAdapter. getView caches each row's views in a FirstViewHolder stored as the row's
 * tag and attaches a MyOnClickListener holding the row position. A tap calls gotoGoods, which
 * creates a GoodDetailsNextWorkRequest for the item's ProductSN with this adapter as listener. Its
 * getChoiceData callback then starts GoodDetailsActivity with the result string and the product
 * number.
 */
package com.cyrelin.wisdombookstore.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.home.HomeStreetListResponseModel;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;

import java.util.List;

public class AdapterFallsHome extends JwyBaseAdapter<HomeStreetListResponseModel.EntityData.HomeStreetProductBasicModel> implements
        GoodDetailsNextWorkRequest.onGoodDetailsNextWork {

    private int viewType;

    /**
     * Handle returned once by ImageLoadUtils.initImageLoad and passed back into every loadImage
     * call, so all rows share one loader setup.
     */
    private Object[] imageLoadObj;


    public AdapterFallsHome(Context mContext, List<HomeStreetListResponseModel.EntityData.HomeStreetProductBasicModel> list) {
        super(mContext, list);
        this.imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
    }


    /**
     * Row 0 reports type 0 and every later row type 1. With getViewTypeCount returning 2, the list
     * keeps recycled views in two pools, so the first row's view is only reused for position 0.
     */
    @Override
    public int getItemViewType(int position) {
        //把view设置成两种类型
        int i = position == 0 ? 0 : 1;
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewType = getItemViewType(position);
        final FirstViewHolder firstViewHolder;
        // A row is inflated only when the list offers no recycled view; otherwise the holder
        // stored as its tag is reused, which avoids repeated findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.home_falls_item1, null);
            firstViewHolder = new FirstViewHolder();

            firstViewHolder.ivItem1image = (ImageView) convertView.findViewById(R.id
                    .falls_item1_image);

            firstViewHolder.tvItem1name = (TextView) convertView.findViewById(R.id
                    .falls_item1_name);
            firstViewHolder.tvItem1price = (TextView) convertView.findViewById(R.id
                    .falls_item1_price);

            convertView.setTag(firstViewHolder);
        } else {
            firstViewHolder = (FirstViewHolder) convertView.getTag();
        }
        // Image, title and price are set on every call, recycled or not, so a reused row never
        // shows the previous item's data.
        ImageLoadUtils.loadImage(imageLoadObj, list.get(position).ImageUrl,
                firstViewHolder.ivItem1image);
        firstViewHolder.tvItem1name.setText(list.get(position).ProductTitle);
        firstViewHolder.tvItem1price.setText(Utils.setDecimalPlaces(list.get(position).RetailPrice));
        // A fresh listener is attached on each bind so its captured position matches the item this
        // view now shows.
        convertView.setOnClickListener(new MyOnClickListener(position));
        return convertView;
    }


    class MyOnClickListener implements View.OnClickListener {

        private int position;

        public MyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            gotoGoods(list.get(position));
        }
    }

    /**
     * Only starts the detail lookup; the screen opens later, from getChoiceData.
     */
    private void gotoGoods(HomeStreetListResponseModel.EntityData.HomeStreetProductBasicModel homeStreetProductBasicModel) {
        new GoodDetailsNextWorkRequest(mContext, homeStreetProductBasicModel.ProductSN).setListener(this);
    }

    @Override
    public void getChoiceData(String result, int ProductSN) {
        Intent intent3 = new Intent(mContext, GoodDetailsActivity.class);
        intent3.putExtra("ProductSN", ProductSN);
        intent3.putExtra("result", result);
        mContext.startActivity(intent3);
    }

    class FirstViewHolder {
        ImageView ivItem1image;
        TextView tvItem1name;
        TextView tvItem1price;
        TextView tvItem1state;
        TextView tvItemname;
        TextView tvItemstate;
    }

    class OtherViewHolder {
        TextView tvItem2name;
        ImageView ivItem2image;
        TextView tvItem2state;
        TextView tvItem2price;
    }


}
