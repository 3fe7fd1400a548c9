/*
 * Adapter over LoveTreeDo items that fills the platform two-line row with each item's user nick
 * and its content. setData swaps in a whole new list.
 */
package cn.com.tx.aus.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.tx.aus.dao.domain.LoveTreeDo;

import java.util.List;

public class LoveTreeAdapter extends ArrayAdapter<LoveTreeDo> {

    public LoveTreeAdapter(Context context) {
        // text1 is passed so the base class has a TextView to fill; getView overwrites that text
        // afterwards.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
    }

    public void setData(List<LoveTreeDo> data) {
        // Clearing first makes the adapter show exactly the given list; ArrayAdapter notifies
        // observers on both calls.
        clear();
        addAll(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates or reuses the row, and then both texts are replaced. Each item
        // needs a non-null user.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getUser().getNick());
        ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getContent());
        return view;
    }
}
