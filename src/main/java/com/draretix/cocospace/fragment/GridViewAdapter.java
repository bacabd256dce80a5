/*
 * Shows one page of a paged grid of app entries. Given the full list, a zero-based page index and
 * a page size, it exposes only the slice that starts at curIndex * pageSize. Each cell shows the
 * entry's name in English or the default language according to the saved setting. The icon is
 * either a remote image or a bundled resource.
 */
package com.draretix.cocospace.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.draretix.cocospace.work.AppEntity;

import java.util.List;
import java.util.Locale;

public class GridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<AppEntity> mDatas;
    private int curIndex;
    private int pageSize;
    private Context mContext;

    public GridViewAdapter(Context context, List<AppEntity> datas, int curIndex, int pageSize) {
        this.inflater = LayoutInflater.from(context);
        this.mDatas = datas;
        this.mContext = context;

        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }


    @Override
    public int getCount() {
        // For example, with 10 items and pageSize 8, page 0 has 10 > 8, so it gets 8 cells, and
        // page 1 has 10 > 16 false, so it gets 10 - 8 = 2. With 16 items, page 1 gets 16 - 8 = 8.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : (mDatas.size() - curIndex * pageSize);
    }

    @Override
    public Object getItem(int position) {
        // position is relative to the page and is offset to an index in the full list; getItemId
        // returns the same index.
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled cell reuses the ViewHolder stored in its tag, which avoids repeated
        // findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_type_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv = (TextView) convertView.findViewById(R.id.titleTv);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int pos = position + curIndex * pageSize;
        // The saved language is read for every cell. An empty value falls back to the device
        // locale, and only an exact "en" shows systemNameEn.
        String language = SharedPreferencesUtil.getInstance().getSP("language");
        if (TextUtils.isEmpty(language))
            language = Locale.getDefault().getLanguage();
        if (language.equals("en"))
            viewHolder.tv.setText(mDatas.get(pos).systemNameEn);
        else
            viewHolder.tv.setText(mDatas.get(pos).systemName);
        // Type 1 entries load their icon path from the network through Glide; every other type
        // uses the bundled imgResourceId.
        if(mDatas.get(pos).type == 1) {
            GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(mDatas.get(pos).icon),viewHolder.iv);
        } else {
            viewHolder.iv.setImageResource(mDatas.get(pos).imgResourceId);
        }


        return convertView;
    }


    class ViewHolder {
        public TextView tv;
        public ImageView iv;

    }


}
