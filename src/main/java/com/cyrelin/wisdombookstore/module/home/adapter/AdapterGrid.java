/*
 * Shows a list of bitmaps in a grid, each cell holding an image and a numbered caption. getView
 * reuses cells through a Holder stored as the view's tag and labels each cell with a fixed prefix
 * plus its 1-based position. When a bitmap entry is null, the cell falls back to the app icon.
 */
package com.cyrelin.wisdombookstore.module.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;

import java.util.ArrayList;

public class AdapterGrid extends BaseAdapter {

    Context context;
    ArrayList<Bitmap> listBitmap;

    public AdapterGrid(Context context, ArrayList<Bitmap> listBitmap) {
        this.context = context;
        this.listBitmap = listBitmap;
    }

    @Override
    public int getCount() {
        return listBitmap.size();
    }

    @Override
    public Object getItem(int position) {
        return listBitmap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            // 因为getView()返回的对象，adapter会自动赋给ListView
            convertView = LayoutInflater.from(context).inflate(R.layout.home_grid_item_first, null);
            holder = new Holder();
            holder.icon = (ImageView) convertView.findViewById(R.id.gv_item1_image);
            holder.tilte = (TextView) convertView.findViewById(R.id.gv_item1_text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The caption number is the position plus one, so position 0 reads as 1 and position 4 as
        // 5.
        holder.tilte.setText("\u0421\u013e\u05ee:" + (position + 1));

        // Images are set as the view background rather than its content, through the deprecated
        // setBackgroundDrawable and BitmapDrawable constructor, which is why the method suppresses
        // deprecation warnings.
        Bitmap bitmap = listBitmap.get(position);
        if (bitmap == null)
            holder.icon.setBackgroundResource(R.drawable.app_icon);
        else
            holder.icon.setBackgroundDrawable(new BitmapDrawable(bitmap));

        return convertView;
    }

    static class Holder {

        ImageView icon;
        TextView tilte;

    }

}
