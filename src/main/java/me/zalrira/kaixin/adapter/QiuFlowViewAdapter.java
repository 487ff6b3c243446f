/*
 * Supplies seven text-only pages from DataHelper.mDataQiu, with no buttons bound. getView inflates
 * and fills each position once and caches it in itemViews. refreshData rewrites the title and
 * content of the cached pages after the list changes.
 */
package me.zalrira.kaixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import me.zalrira.kaixin.R;
import me.zalrira.kaixin.data.BeanGeneral;
import me.zalrira.kaixin.data.DataHelper;

public class QiuFlowViewAdapter extends BaseAdapter
    implements Adapter
{

    private View itemViews[];
    private LayoutInflater inflater;

    public QiuFlowViewAdapter(Context context)
    {
        // Seven slots to match getCount; a slot is null until its page is built.
        itemViews = new View[7];
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        return 7;
    }

    public Object getItem(int position)
    {
        return Integer.valueOf(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Reused views are returned without rebinding, so they change only through refreshData.
        if (convertView == null)
        {
            View view = inflater.inflate(R.layout.qiu_content_item, null);
            if (DataHelper.mDataQiu != null && position < DataHelper.mDataQiu.size())
            {
                BeanGeneral item = DataHelper.mDataQiu.get(position);
                ((TextView)view.findViewById(R.id.item_title)).setText(item.title);
                ((TextView)view.findViewById(R.id.item_content)).setText(item.content);
            }
            // The page is cached even without data so refreshData can fill it later.
            itemViews[position] = view;
            convertView = view;
        }
        return convertView;
    }

    public void refreshData()
    {
        for (int i = 0; i < 7; i++)
        {
            if (itemViews[i] == null)
            {
                continue;
            }
            // The loop stops at the list end, so with 2 items, pages 2 to 6 keep their old text.
            if (i >= DataHelper.mDataQiu.size())
            {
                break;
            }
            BeanGeneral item = DataHelper.mDataQiu.get(i);
            ((TextView)itemViews[i].findViewById(R.id.item_title)).setText(item.title);
            ((TextView)itemViews[i].findViewById(R.id.item_content)).setText(item.content);
        }
    }
}
