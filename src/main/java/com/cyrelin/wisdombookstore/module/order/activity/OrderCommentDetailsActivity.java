/*
 * Lets the user rate an ordered product, write a review and attach gallery images, then posts the
 * review to the server. onCreate reads the order item from the intent and then binds the views.
 * Tapping the add area opens the gallery picker; onActivityResult turns the chosen uri into a file
 * path in pathImage, and onResume decodes that path into a bitmap, appends it to imageItem and
 * rebuilds the thumbnail grid. Tapping a thumbnail offers to remove it. Submitting posts the user
 * id, product id, rating and text under request code 503, OnResponse reopens submission and closes
 * the screen on SUCCESS, and onDestroy recycles the held bitmaps.
 */
package com.cyrelin.wisdombookstore.module.order.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.order.OrderListResponseModel;
import com.cyrelin.wisdombookstore.module.order.adapter.OrderCommentImageAdapter;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单评论详情
 * 
 * */
public class OrderCommentDetailsActivity extends BaseActivity implements
		View.OnClickListener, HttpListener {
	/**
	 * Order item passed by the caller as the serializable extra "data"; initView reads its product
	 * name and picture path, so initData must run first.
	 */
	private OrderListResponseModel.OrderItems orderItems;
	private ImageView iv_img;
	private TextView tv_submit_comment;
	private TextView tv_title;
	private RatingBar rb_score;
	private EditText et_content;
	private CheckBox anonymous;
	private GridView gridView1;// 网格显示缩略图
	private OrderCommentImageAdapter adapter;// 适配器
	private LinearLayout lin_add_img;
	private SimpleAdapter simpleAdapter;// 适配器
	/**
	 * Handle returned by ImageLoadUtils.initImageLoad and passed back to loadImage for the product
	 * picture.
	 */
	private Object[] imageLoadObj;
	/**
	 * Request code for the gallery pick, matched again in onActivityResult.
	 */
	private final int IMAGE_OPEN = 1;// 打开图片标记
	/**
	 * Hand-off from onActivityResult to onResume; it is set to null after use so each pick adds
	 * one thumbnail only once.
	 */
	private String pathImage;// 选择图片路径
	private Bitmap bmp;// 导入临时图片
	/**
	 * Each map holds one bitmap under the key "itemImage", which the grid adapter binds to the
	 * row's iv_img view.
	 */
	private ArrayList<HashMap<String, Bitmap>> imageItem;

	private boolean isCheckedAnonymous;
	/**
	 * Paths of picked images, appended in pick order in onResume.
	 */
	private List<String> paths = new ArrayList<String>();
	/**
	 * Defaults to 5 until the user moves the rating bar.
	 */
	private float ratingScore = 5;
	C2BHttpRequest c2BHttpRequest;
	/**
	 * Submission guard: cleared when a review is posted and set again in OnResponse whatever the
	 * outcome, so taps during a request only show a toast.
	 */
	private boolean issumbut = true;

	/**
	 * The request helper gets this activity as both context and listener, so replies arrive in
	 * OnResponse.
	 */
	public OrderCommentDetailsActivity() {
		c2BHttpRequest = new C2BHttpRequest(this, this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_comment_details_activity_layout);

		// Order matters: initView uses orderItems and imageLoadObj, which initData sets.
		initData();
		initView();
	}

	@Override
	protected void initView() {

		findViewById(R.id.back).setOnClickListener(this);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		tv_submit_comment = (TextView) findViewById(R.id.tv_submit_comment);
		tv_title = (TextView) findViewById(R.id.tv_title);
		rb_score = (RatingBar) findViewById(R.id.rb_score);
		et_content = (EditText) findViewById(R.id.et_content);
		anonymous = (CheckBox) findViewById(R.id.anonymous);
		gridView1 = (GridView) findViewById(R.id.grid_add_img);// 缩略图
		lin_add_img = (LinearLayout) findViewById(R.id.lin_add_img);
		lin_add_img.setOnClickListener(this);// 添加图片
		tv_submit_comment.setOnClickListener(this);// 提交评论
		tv_title.setText(orderItems.getProductName());

		anonymous
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						isCheckedAnonymous = isChecked;
					}
				});

		rb_score.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				ratingScore = rating;
			}
		});

		/* 图片加载 */
		ImageLoadUtils.loadImage(imageLoadObj, orderItems.getPic_path(),
				iv_img);

		imageItem = new ArrayList<HashMap<String, Bitmap>>();

		simpleAdapter = new SimpleAdapter(this,
				imageItem,// 数据来源
				R.layout.order_comment_image_adapter_layout,

				// 动态数组与ImageItem对应的子项
				new String[] { "itemImage" },

				// ImageItem的XML文件里面的一个ImageView ID
				new int[] { R.id.iv_img });
		// SimpleAdapter's default binding does not handle Bitmap values, so this binder sets them
		// on ImageViews itself; returning false leaves other cases to the default binding.
		simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				if ((view instanceof ImageView) && (data instanceof Bitmap)) {
					ImageView i = (ImageView) view;
					i.setImageBitmap((Bitmap) data);
					return true;
				}
				return false;
			}
		});
		gridView1.setAdapter(simpleAdapter);
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				if (imageItem.size() == 6) {
					ToastUtil.showMessage(mContext, "图片数不能超过5张");
				} else {
					dialog(position);
				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; a cancelled pick leaves pathImage unchanged, so nothing is
		// added.
		if (resultCode == -1) {
			switch (requestCode) {
			// 打开图片
			case IMAGE_OPEN:
				Uri uri = data.getData();
				// The file path is found only for uris with an authority, by querying the
				// MediaStore DATA column; for other uris pathImage stays null and no thumbnail
				// appears.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					if (null == cursor) {
						return;
					}
					// 获取图片路径
					cursor.moveToFirst();
					pathImage = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (simpleAdapter != null) {
			// For each item the adapter builds a row view and clears its image before the bitmaps
			// are recycled below.
			for (int i = 0; i < simpleAdapter.getCount(); i++) {
				View v = simpleAdapter.getView(i, null, null);
				ImageView imageView = (ImageView) v.findViewById(R.id.iv_img);
				imageView.setImageBitmap(null);
				imageView.destroyDrawingCache();
				v.destroyDrawingCache();
			}
		}
		// Recycles every picked bitmap, so imageItem must not be drawn after this point.
		if (imageItem != null) {
			for (int i = 0; i < imageItem.size(); i++) {
				HashMap<String, Bitmap> hashMap = imageItem.get(i);
				for (Map.Entry<String, Bitmap> entry : hashMap.entrySet()) {
					Bitmap bitmap = entry.getValue();
					bitmap.recycle();
				}
			}
		}

		iv_img.setImageDrawable(null);
		iv_img.destroyDrawingCache();

		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 如果传递了路径
		if (!TextUtils.isEmpty(pathImage)) {
			paths.add(pathImage);
			// The file is decoded at full size.
			Bitmap addbmp = BitmapFactory.decodeFile(pathImage);
			HashMap<String, Bitmap> map = new HashMap<String, Bitmap>();
			map.put("itemImage", addbmp);
			imageItem.add(map);
			// A new adapter with the same binder is built over the same list and attached to the
			// grid again.
			simpleAdapter = new SimpleAdapter(this,
					imageItem,// 数据来源
					R.layout.order_comment_image_adapter_layout,

					// 动态数组与ImageItem对应的子项
					new String[] { "itemImage" },

					// ImageItem的XML文件里面的一个ImageView ID
					new int[] { R.id.iv_img });
			simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {
					if ((view instanceof ImageView) && (data instanceof Bitmap)) {
						ImageView i = (ImageView) view;
						i.setImageBitmap((Bitmap) data);
						return true;
					}
					return false;
				}
			});
			gridView1.setAdapter(simpleAdapter);
			simpleAdapter.notifyDataSetChanged();
			pathImage = null;
		}
	}

	/**
	 * position is the tapped grid index; confirming removes that map, and later thumbnails shift
	 * down by one.
	 */
	protected void dialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认移除已添加图片吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				imageItem.remove(position);
				simpleAdapter.notifyDataSetChanged();
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	protected void initData() {
		orderItems = (OrderListResponseModel.OrderItems) this.getIntent()
				.getSerializableExtra("data");
		imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.lin_add_img:
			// isFastDoubleClick filters repeated taps so the picker is not opened twice.
			if (!Utils.isFastDoubleClick()) {
				// With five thumbnails already present the picker is not opened.
				if (imageItem.size() == 5) {
					ToastUtil.showMessage(mContext, "图片数不能超过5张");
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, IMAGE_OPEN);
				}
			}
			break;
		case R.id.tv_submit_comment:
			if (!Utils.isFastDoubleClick()) {
				int StarType = (int) ratingScore;
				String CommentNote = et_content.getText().toString();

				// Only fully empty text is rejected; text made only of spaces is still sent.
				if (CommentNote.equals("")) {
					displayToast("评论内容不能为空");
				} else {
					if (issumbut) {
						issumbut = false;
						Map<String, String> params = new HashMap<String, String>();
						params.put("user_id", ApplicationVar.getUserId(this));
						params.put(
								"product_id",
								new StringBuilder(String.valueOf(orderItems
										.getProductId())).toString());
						// The rating goes out under the key "model" as a float string, e.g. 4
						// stars gives "4.0".
						params.put(
								"model",
								new StringBuilder(String.valueOf(ratingScore))
										.toString());
						params.put("reviewtext", CommentNote);
						c2BHttpRequest.setSize(false);
						// Code 503 tags this request so OnResponse can tell which reply it has.
						c2BHttpRequest.postHttpResponse1(
								UriFactory.getUri("/API/Product/AddTraderate"),
								params, 503);
					} else {
						ToastUtil.showMessage(mContext, "正在提交评论，请勿重复提交！");
					}

				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnResponse(String result, int connectType) {
		// The guard is reset before any check, so a failed or null reply still lets the user
		// submit again.
		issumbut = true;
		if (result != null) {

			switch (connectType) {
			case 503:
				BaseModel msg = DataPaser.json2Bean(result, BaseModel.class);
				// Only a "SUCCESS" code closes the screen; any other code shows the server's
				// message and keeps the input.
				if (msg.getReturn_code().equals("SUCCESS")) {
					displayToast("晒单评论成功！");
					finish();
				} else {
					displayToast(msg.getReturn_msg());
				}
				break;
			default:
				break;
			}

		}
	}
}
