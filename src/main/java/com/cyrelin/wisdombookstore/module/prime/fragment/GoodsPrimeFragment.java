/*
 * Lists products tied to an activity as rows added directly to a LinearLayout, with an empty-state
 * view when the list is empty. The data arrives through setData, which must come after
 * onCreateView because initData uses the views and image loader set there. A row click asks the
 * host activity to destroy, then starts a GoodDetailsNextWorkRequest for that product with this
 * fragment as listener, and its getChoiceData callback opens GoodDetailsActivity.
 */
package com.cyrelin.wisdombookstore.module.prime.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.fun.FunDetailsActivitiesResponseResultEntity;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.prime.activity.PrimeDetailsActivity;
import com.cyrelin.wisdombookstore.module.prime.adapter.PrimeDetailsAdapter;

import java.util.List;

@SuppressLint("NewApi")
public class GoodsPrimeFragment extends Fragment implements
		GoodDetailsNextWorkRequest.onGoodDetailsNextWork {

	private View viewImageText = null;
	private LinearLayout lv_listview;
	private LinearLayout lin_no;
	private PrimeDetailsAdapter primeDetailsAdapter;
	private List<FunDetailsActivitiesResponseResultEntity.Data> datas;
	private PrimeDetailsActivity primeDetailsActivity;

	public GoodsPrimeFragment(){
		super();
	}
	/**
	 * The activity given here is used only to call destroy before a product request; the
	 * no-argument constructor leaves it null, and that call is then skipped.
	 */
	public GoodsPrimeFragment(PrimeDetailsActivity primeDetailsActivity) {
         this.primeDetailsActivity=primeDetailsActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
    /**
     * Does nothing before onCreateView has set the root view; after that it clears every child of
     * the root, which is cast to RelativeLayout.
     */
    public void destroy(){
        if(viewImageText!=null)
        ((RelativeLayout) viewImageText).removeAllViews();
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewImageText = inflater.inflate(R.layout.prime_goods_fragment, null);
		lv_listview = (LinearLayout) viewImageText
				.findViewById(R.id.lv_listview);
		lin_no = (LinearLayout) viewImageText.findViewById(R.id.lin_no);
		viewImageText.findViewById(R.id.rel_xiangguan).setVisibility(View.VISIBLE);
		// getView reads this loader, so rows can be built only after onCreateView has run.
		imageLoadObj = ImageLoadUtils.initImageLoad(getActivity());
		return viewImageText;
	}

	private Object imageLoadObj[];

	private void initData() {
		// datas must not be null; an empty list hides the rows container and shows lin_no instead.
		if (datas.size() == 0) {
			lin_no.setVisibility(View.VISIBLE);
			lv_listview.setVisibility(View.GONE);
		} else {
			lin_no.setVisibility(View.GONE);
			lv_listview.setVisibility(View.VISIBLE);
			// Old rows are removed first, so calling setData again replaces the rows rather than
			// appending to them.
			lv_listview.removeAllViews();
			for(int i=0;i<datas.size();i++){
				lv_listview.addView(getView(i));
			}
		}
	}
	 /**
	  * Builds a fresh row on every call with no view reuse, fills it the same way as
	  * PrimeDetailsAdapter rows, and adds a click handler bound to this position.
	  */
	 public View getView(final int position) {
         View convertView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.prime_details_item, null);
            ImageView image = (ImageView) convertView
                    .findViewById(R.id.bookimg);
            TextView tv_name = (TextView) convertView
                    .findViewById(R.id.bookname);
            TextView tv_content = (TextView) convertView
                    .findViewById(R.id.bookwriter);
            TextView bookprice = (TextView) convertView
                    .findViewById(R.id.bookprice);
            final FunDetailsActivitiesResponseResultEntity.Data model = datas.get(position);
            tv_name.setText(model.ProductName);
            tv_content.setText(model.Author);
            bookprice.setText("￥" + Utils.setdoublePlaces(model.SalePrice));
            ImageLoadUtils.loadImage(imageLoadObj, model.pic_path,
                    image);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(primeDetailsActivity!=null)
                        primeDetailsActivity.destroy();
                    // The fragment is registered as the listener, and getChoiceData receives the
                    // result for this product.
                    new GoodDetailsNextWorkRequest(getActivity(), datas.get(position).ProductId)
                            .setListener(GoodsPrimeFragment.this);
                }
            });

		return convertView;
	}

	@Override
	public void getChoiceData(String result, int ProductSN) {
		if (getActivity() == null)
			return;
		Intent intent3 = new Intent(getActivity(), GoodDetailsActivity.class);
		intent3.putExtra("ProductSN", ProductSN);
		intent3.putExtra("result", result);
		// getActivity() is null once the fragment is detached, and nothing is opened then.
		getActivity().startActivity(intent3);
	}
    public void setData(List<FunDetailsActivitiesResponseResultEntity.Data> data){
        this.datas=data;
        initData();
    }
}
