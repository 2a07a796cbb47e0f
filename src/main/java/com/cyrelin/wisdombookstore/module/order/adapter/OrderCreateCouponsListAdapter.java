/*
 * Binds each coupon in a list to a row of order_create_coupons_item_layout. getView reuses
 * recycled rows through the Coupons holder kept in the view tag. It fills the name, amount,
 * category, shop-and-range line and date span, then styles the row by the coupon's ticket status.
 * The list is held by reference and swapped with setList; getCount and getItem read it directly,
 * so it must be non-null whenever the widget asks for rows.
 */
package com.cyrelin.wisdombookstore.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.models.responsemodels.coupons.CouponsListResponseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCreateCouponsListAdapter extends BaseAdapter {
    Context context;
    List<CouponsListResponseModel.CouponsListData> list;
    View.OnClickListener cliker;
    private LayoutInflater inflater;
    private Map<String,String> select_1 = new HashMap<String, String>();
    private Map<String,String> select_2 = new HashMap<String, String>();

    /**
     * The inflater is created once from the given context so getView does not have to obtain it
     * for each row; the list is stored as the same reference the caller passed.
     */
    public OrderCreateCouponsListAdapter(List<CouponsListResponseModel.CouponsListData> list, Context context, View.OnClickListener cliker) {
        super();
        this.list = list;
        this.context = context;
        this.cliker = cliker;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only replaces the reference; rows show the new data once the owning widget is told, for
     * example through notifyDataSetChanged, which this method does not call.
     */
    public void setList(List<CouponsListResponseModel.CouponsListData> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list throws NullPointerException here, so setList must not be given null while
        // the adapter is attached.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    public void setselect_1 (Map<String,String> map) {
        select_1 = map;

    }

    public void setselect_2 (Map<String,String> map) {

        select_2 = map;

    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id belongs to a slot rather than to a coupon when
        // the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Coupons cpn = null;
        // A null view means the widget has no recycled row to offer, so a new one is inflated, its
        // children are looked up once and they are kept in a Coupons holder in the tag; otherwise
        // the holder from the tag is reused.
        if (view == null) {
            cpn = new Coupons();
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // resolved against the list.
            view = inflater.inflate(R.layout.order_create_coupons_item_layout,
                    null);
            cpn.cfc_item_ivLingQu = (ImageView) view
                    .findViewById(R.id.cfc_item_ivLingQu);
            cpn.cfc_item_tvName = (TextView) view
                    .findViewById(R.id.cfc_item_tvName);
            cpn.cfc_item_tvJia03 = (TextView) view
                    .findViewById(R.id.cfc_item_tvJia03);

            cpn.cfc_item_tvJia02 = (TextView) view
                    .findViewById(R.id.cfc_item_tvJia02);
            cpn.cfc_item_tvJia01 = (TextView) view
                    .findViewById(R.id.cfc_item_tvJia01);

            cpn.cfc_item_tvZhe01 = (TextView) view
                    .findViewById(R.id.cfc_item_tvZhe01);
            cpn.cfc_item_tvZhe02 = (TextView) view
                    .findViewById(R.id.cfc_item_tvZhe02);
            cpn.cfc_item_tvZhe03 = (TextView) view
                    .findViewById(R.id.cfc_item_tvZhe03);
            cpn.cfc_item_tvTime = (TextView) view
                    .findViewById(R.id.cfc_item_tvTime);

            cpn.cfc_item_tvGet = (TextView) view
                    .findViewById(R.id.cfc_item_tvGet);

            view.setTag(cpn);
        } else {
            cpn = (Coupons) view.getTag();
        }

        // Appending "" turns a null name or amount into the text null instead of passing null to
        // setText.
        cpn.cfc_item_tvName.setText(list.get(i).getName() + "");
        cpn.cfc_item_tvJia02.setText(list.get(i).getSubtract() + "");
        cpn.cfc_item_tvZhe01.setText(list.get(i).getCategory_name() + "");
        String strRange;
        // A range of "0" selects the first label, and any other value, including an empty string,
        // selects the second; a null range throws NullPointerException.
        if (list.get(i).getRange().equals("0")) {
            strRange = "线上";
        } else {
            strRange = "线下";
        }
        // The line is built from an asterisk, the shop name, two spaces, the range label and a
        // fixed suffix.
        cpn.cfc_item_tvZhe02.setText("*" + list.get(i).getShopname() + "  "
                + strRange + "使用");
        cpn.cfc_item_tvZhe03.setText(list.get(i).getName() + "");


        // dates arrive as "yyyy-MM-ddT..."; keep the date part as "yyyy.MM.dd"
        String beginDate= list.get(i).getStart_datetime().substring(0,list.get(i).getStart_datetime().indexOf("T")).replace("-", ".");
        // indexOf returns -1 when there is no T, and substring(0, -1) then throws
        // StringIndexOutOfBoundsException, so both datetimes must contain a T.
        String endDate=list.get(i).getEnd_datetime().substring(0,list.get(i).getEnd_datetime().indexOf("T")).replace("-", ".");
        cpn.cfc_item_tvTime.setText(beginDate+"-"+endDate);
        // Each listed status sets the badge, the button and every text colour, because a recycled
        // view still carries the styling of the row it last showed. Statuses 0 and 3 get identical
        // active styling, while 1, 2 and 4 share greyed styling and differ only in their badge
        // image.
        switch (list.get(i).getTicket_status()) {
            case 0:
                // Active rows hide the badge and show the button background with its action text;
                // the colours are opaque ARGB values, dark grey for the name, blues for the amount
                // and category, and mid grey for the rest.
                cpn.cfc_item_ivLingQu.setVisibility(View.GONE);
                cpn.cfc_item_tvGet
                        .setBackgroundResource(R.drawable.lingq_button_icon_07);
                cpn.cfc_item_tvGet.setText("立即使用");
                cpn.cfc_item_tvName.setTextColor(0xff222222);
                cpn.cfc_item_tvJia01.setTextColor(0xff26c9d8);
                cpn.cfc_item_tvJia02.setTextColor(0xff00adef);
                cpn.cfc_item_tvJia03.setTextColor(0xff26c9d8);

                cpn.cfc_item_tvZhe01.setTextColor(0xff00adef);
                cpn.cfc_item_tvZhe02.setTextColor(0xff666666);
                cpn.cfc_item_tvZhe03.setTextColor(0xff666666);
                cpn.cfc_item_tvTime.setTextColor(0xff666666);


                break;
            case 1:
                // Greyed rows show a status badge, swap the button for an arrow background with
                // blank text, and paint every text 0xff999999.
                cpn.cfc_item_ivLingQu.setVisibility(View.VISIBLE);
                cpn.cfc_item_ivLingQu.setImageResource(R.drawable.yhjysy);
                cpn.cfc_item_tvGet
                        .setBackgroundResource(R.drawable.arrow_icon_15);
                cpn.cfc_item_tvGet.setText("  ");
                cpn.cfc_item_tvName.setTextColor(0xff999999);
                cpn.cfc_item_tvJia01.setTextColor(0xff999999);
                cpn.cfc_item_tvJia02.setTextColor(0xff999999);
                cpn.cfc_item_tvJia03.setTextColor(0xff999999);

                cpn.cfc_item_tvZhe01.setTextColor(0xff999999);
                cpn.cfc_item_tvZhe02.setTextColor(0xff999999);
                cpn.cfc_item_tvZhe03.setTextColor(0xff999999);
                cpn.cfc_item_tvTime.setTextColor(0xff999999);
                break;
            case 2:
                cpn.cfc_item_ivLingQu.setVisibility(View.VISIBLE);
                cpn.cfc_item_ivLingQu.setImageResource(R.drawable.yhjygq);
                cpn.cfc_item_tvGet
                        .setBackgroundResource(R.drawable.arrow_icon_15);
                cpn.cfc_item_tvGet.setText("  ");
                cpn.cfc_item_tvName.setTextColor(0xff999999);
                cpn.cfc_item_tvJia01.setTextColor(0xff999999);
                cpn.cfc_item_tvJia02.setTextColor(0xff999999);
                cpn.cfc_item_tvJia03.setTextColor(0xff999999);

                cpn.cfc_item_tvZhe01.setTextColor(0xff999999);
                cpn.cfc_item_tvZhe02.setTextColor(0xff999999);
                cpn.cfc_item_tvZhe03.setTextColor(0xff999999);
                cpn.cfc_item_tvTime.setTextColor(0xff999999);
                break;
            case 3:
                cpn.cfc_item_ivLingQu.setVisibility(View.GONE);
                cpn.cfc_item_tvGet
                        .setBackgroundResource(R.drawable.lingq_button_icon_07);
                cpn.cfc_item_tvGet.setText("立即使用");
                cpn.cfc_item_tvName.setTextColor(0xff222222);
                cpn.cfc_item_tvJia01.setTextColor(0xff26c9d8);
                cpn.cfc_item_tvJia02.setTextColor(0xff00adef);
                cpn.cfc_item_tvJia03.setTextColor(0xff26c9d8);

                cpn.cfc_item_tvZhe01.setTextColor(0xff00adef);
                cpn.cfc_item_tvZhe02.setTextColor(0xff666666);
                cpn.cfc_item_tvZhe03.setTextColor(0xff666666);
                cpn.cfc_item_tvTime.setTextColor(0xff666666);
                break;
            case 4:
                cpn.cfc_item_ivLingQu.setVisibility(View.VISIBLE);
                cpn.cfc_item_ivLingQu.setImageResource(R.drawable.yhjylq);
                cpn.cfc_item_tvGet
                        .setBackgroundResource(R.drawable.arrow_icon_15);
                cpn.cfc_item_tvGet.setText("  ");
                cpn.cfc_item_tvName.setTextColor(0xff999999);
                cpn.cfc_item_tvJia01.setTextColor(0xff999999);
                cpn.cfc_item_tvJia02.setTextColor(0xff999999);
                cpn.cfc_item_tvJia03.setTextColor(0xff999999);

                cpn.cfc_item_tvZhe01.setTextColor(0xff999999);
                cpn.cfc_item_tvZhe02.setTextColor(0xff999999);
                cpn.cfc_item_tvZhe03.setTextColor(0xff999999);
                cpn.cfc_item_tvTime.setTextColor(0xff999999);
                break;
            // Any other status leaves the badge, button and colours as they were set by whichever
            // row last used this view.
            default:
                break;
        }


        return view;

    }

    /**
     * Holds the child views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    private class Coupons {
        ImageView cfc_item_ivLingQu;
        TextView cfc_item_tvName;
        TextView cfc_item_tvJia03;
        TextView cfc_item_tvJia02;
        TextView cfc_item_tvJia01;
        TextView cfc_item_tvZhe01;
        TextView cfc_item_tvZhe02;
        TextView cfc_item_tvZhe03;
        TextView cfc_item_tvTime;
        TextView cfc_item_tvGet;
    }
}
