/*
 * Serves as the page factory for the image-text pager and as a fragment that lists note items.
 * newInstance records the requested position in a static field and returns an IntroduceFragment
 * for 0, a StandardFragment for 1 and null for anything else, so it never returns a TestFragment.
 * As a fragment it builds one row per entry in the static noteItems list. Image entries load into
 * an image view, other entries show their text, and tapping an image opens ImageBigActivity on the
 * full image list. destroy frees each row's image before removing the rows.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.view.imageview.AspectRatioImageView;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail2Model;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail2ResponseModel.ProductDetail.SettingNoteTabPagedModel.NoteItem;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.ImageBigActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容详情
 */
public final class TestFragment extends Fragment {

	private static final String KEY_CONTENT = "TestFragment:Content";
	
	private Object[] imageLoadObj;

	/**
	 * Static, so all instances share it. It must be non-null before onCreateView, which loops over
	 * it.
	 */
	private static List<NoteItem> noteItems;

	private LinearLayout lin_layout;
	
	private View mView;
	
	/**
	 * Static, so it holds the position of the most recent newInstance call across all instances.
	 */
	private static int currentPosition;
	
	public static Fragment newInstance(String content,int position,ProductDetail2Model model,int productSN) {
		Fragment fragment = null;
		currentPosition = position;
		switch (currentPosition) {
		case 0:
			fragment = new IntroduceFragment(model,productSN);
			break;
		case 1:
			fragment = new StandardFragment(model);
			break;
		default:
			break;
		}
		return fragment;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Every row comes from getView1 and so contains iv_Image. Its bitmap memory is cleared and its
	 * drawable dropped before the rows are removed.
	 */
	public void destroy(){
		if(lin_layout != null){
			for(int i=0;i<lin_layout.getChildCount();i++){
				View view = lin_layout.getChildAt(i);
				AspectRatioImageView iv_Image = (AspectRatioImageView) view.findViewById(R.id.iv_Image);
				Utils.clearImgMemory(iv_Image);
				iv_Image.setImageDrawable(null);
				iv_Image.destroyDrawingCache();
				view.destroyDrawingCache();
			}
			lin_layout.destroyDrawingCache();
			lin_layout.removeAllViews();
		}
		if(mView != null)
			((LinearLayout) mView).removeAllViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must precede the row loop, since getView1 hands imageLoadObj to
		// ImageLoadUtils.loadImage.
		imageLoadObj = ImageLoadUtils.initImageLoad(getActivity());
		mView = inflater.inflate(R.layout.gooddetails_fragment_introduce_layout, null);
		lin_layout = (LinearLayout) mView.findViewById(R.id.lin_layout);
		
		for(int i=0;i<noteItems.size();i++){
			lin_layout.addView(getView1(i));
		}
		return mView;
	}
	
	class ViewHolder{
		AspectRatioImageView iv_Image;
		TextView iv_content;
		TextView tv_name;
	}
	
	
	public View getView1(int position){
		View convertView1 = LayoutInflater.from(getActivity()).inflate(R.layout.gooddetails_fragment_after_adapter_layout, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tv_name = (TextView) convertView1.findViewById(R.id.tv_name);
		viewHolder.iv_content = (TextView) convertView1.findViewById(R.id.iv_content);
		viewHolder.iv_Image = (AspectRatioImageView) convertView1.findViewById(R.id.iv_Image);
		convertView1.setTag(viewHolder);
		final NoteItem model = noteItems.get(position);
		viewHolder.tv_name.setText(model.ItemTitle);
		// Type 3 marks an image entry, whose ImageUrl is loaded. For any other type, the same
		// ImageUrl field is shown as text.
		if(model.ItemType == 3){
			viewHolder.iv_Image.setVisibility(View.VISIBLE);
			viewHolder.iv_content.setVisibility(View.GONE);
			ImageLoadUtils.loadImage(imageLoadObj,model.ImageUrl,viewHolder.iv_Image);
			ViewGroup.LayoutParams params = viewHolder.iv_Image.getLayoutParams();
			// Stretches the image view to ApplicationVar.width regardless of its layout's own
			// width.
			params.width = ApplicationVar.width;
			viewHolder.iv_Image.setLayoutParams(params);
			viewHolder.iv_Image.invalidate();
		}else{
			viewHolder.iv_Image.setVisibility(View.GONE);
			viewHolder.iv_content.setVisibility(View.VISIBLE);
			viewHolder.iv_content.setText(model.ImageUrl);
		}
		
		convertView1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// bigList gathers the image URLs in list order. position ends up as the bigList
				// index of the last image entry whose URL equals the clicked one, and stays 0 if
				// there is no match.
				int position = 0;
				// Taps on text rows do nothing. Example: image entries with URLs a, b, a, with a
				// text entry among them, give bigList [a, b, a]; tapping b sends index 1, and
				// tapping either a sends 2.
				if(model.ItemType == 3){
					ArrayList<String> bigList = new ArrayList<>();
					for(int i=0;i<noteItems.size();i++){
						if(noteItems.get(i).ItemType == 3){
							bigList.add(noteItems.get(i).ImageUrl);
							if(model.ImageUrl.equals(noteItems.get(i).ImageUrl)){
								position = bigList.size() - 1;
							}
						}
					}
					
					Intent intent = new Intent(getActivity(),ImageBigActivity.class);
					intent.putExtra("imagePosition", position);
					// An ArrayList<String> argument resolves to the Serializable overload of
					// putExtra.
					intent.putExtra("paths", bigList);
					getActivity().startActivity(intent);
				}
			}
		});
		return convertView1;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
