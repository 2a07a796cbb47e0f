/*
 * Displays related products in a grid of cells, each with a cover image and a product name, and
 * opens the product's detail screen on tap. The list arrives through setRelated and may be null,
 * in which case getCount reports zero cells. getView reuses a FirstViewHolder stored as each
 * cell's tag. The click listener sends the item's product id to a GoodDetailsNextWorkRequest with
 * this adapter as listener, and its getChoiceData callback starts GoodDetailsActivity.
 */
package com.cyrelin.wisdombookstore.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.models.responsemodels.home.HomeAdvListResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.home.HomeStreetListResponseModel;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;

import java.util.List;

public class HomeBottomGridAdapter extends BaseAdapter implements GoodDetailsNextWorkRequest.onGoodDetailsNextWork {

    private List<HomeAdvListResponseModel.Related> Related;
    private Context mContext;
    private Object[] imageLoadObj;

    public HomeBottomGridAdapter(Context context) {
        this.mContext = context;
        this.imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
    }

    /**
     * Only replaces the reference; the grid is not redrawn until the adapter is told its data
     * changed or getView runs again.
     */
    public void setRelated(List<HomeAdvListResponseModel.Related> related) {
        this.Related = related;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FirstViewHolder firstViewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.home_bottom_grid_item, null);
            firstViewHolder = new FirstViewHolder();
            firstViewHolder.ivItem1image = (ImageView) convertView.findViewById(R.id
                    .falls_item1_image);

            firstViewHolder.tvItem1name = (TextView) convertView.findViewById(R.id
                    .falls_item1_name);
            firstViewHolder.falls_item1_zuozhe = (TextView) convertView.findViewById(R.id
                    .falls_item1_zuozhe);

            convertView.setTag(firstViewHolder);
        } else {
            firstViewHolder = (FirstViewHolder) convertView.getTag();
        }
        // Assumes position is below Related.size(), which holds because getCount returns that size
        // whenever the list is set.
        HomeAdvListResponseModel.Related related = Related.get(position);
        ImageLoadUtils.loadImage(imageLoadObj, related.getPic_path(),
                firstViewHolder.ivItem1image);
        firstViewHolder.tvItem1name.setText(related.getProductName());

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
            // HomeBottomGridAdapter.this is needed because a bare this would be the inner
            // listener, which does not implement the callback.
            new GoodDetailsNextWorkRequest(mContext, Related.get(position).getProductId()).setListener(HomeBottomGridAdapter.this);

        }
    }

    private void gotoGoods(HomeStreetListResponseModel.EntityData.HomeStreetProductBasicModel homeStreetProductBasicModel) {
        new GoodDetailsNextWorkRequest(mContext, homeStreetProductBasicModel.ProductSN).setListener(this);
    }

    /**
     * Receives the lookup result and product number and passes both to GoodDetailsActivity as the
     * extras "result" and "ProductSN".
     */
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
        TextView falls_item1_zuozhe;

    }


    @Override
    public int getCount() {

        if (Related != null) {
            return Related.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position itself rather than the model, and getItemId is always 0, so
        // neither identifies the product.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
