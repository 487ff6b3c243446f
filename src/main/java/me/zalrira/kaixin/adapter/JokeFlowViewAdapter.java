/*
 * Supplies seven joke pages from DataHelper.mDataXh. getView inflates each position once, fills
 * the title and body, binds the share and SMS buttons to that joke, and caches the page in
 * itemViews. refreshData rewrites the cached pages in place after the list changes.
 */
package me.zalrira.kaixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import me.zalrira.kaixin.R;
import me.zalrira.kaixin.data.BeanGeneral;
import me.zalrira.kaixin.data.DataHelper;

public class JokeFlowViewAdapter extends BaseAdapter
    implements Adapter
{

    /**
     * One slot per position, null until getView builds it; refreshData touches only the non-null
     * slots.
     */
    private View itemViews[];
    private LayoutInflater inflater;
    Context context;

    public JokeFlowViewAdapter(Context context_)
    {
        itemViews = new View[7];
        inflater = (LayoutInflater)context_.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = context_;
    }

    public int getCount()
    {
        // The count is fixed at seven; positions past the loaded list show a blank page with
        // unbound buttons.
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
        // A passed-in convertView is returned unchanged, so new data reaches it only through
        // refreshData.
        if (convertView == null)
        {
            View view = inflater.inflate(R.layout.gen_content_item, null);
            if (DataHelper.mDataXh != null && position < DataHelper.mDataXh.size())
            {
                BeanGeneral item = DataHelper.mDataXh.get(position);
                ((TextView)view.findViewById(R.id.item_title)).setText(item.title);
                ((TextView)view.findViewById(R.id.item_content)).setText(item.content);
                ((Button)view.findViewById(R.id.btn_share)).setOnClickListener(new JokeShareListener(this, item));
                ((Button)view.findViewById(R.id.btn_send)).setOnClickListener(new JokeSmsListener(this, item));
            }
            // Caching the page even when it is empty lets refreshData fill it later.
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
            // The loop stops at the first index past the list, so with 5 jokes, pages 5 and 6 keep
            // whatever they showed before.
            if (i >= DataHelper.mDataXh.size())
            {
                break;
            }
            BeanGeneral item = DataHelper.mDataXh.get(i);
            ((TextView)itemViews[i].findViewById(R.id.item_title)).setText(item.title);
            ((TextView)itemViews[i].findViewById(R.id.item_content)).setText(item.content);
            // The buttons are bound again so that they share and send the joke now shown.
            ((Button)itemViews[i].findViewById(R.id.btn_share)).setOnClickListener(new JokeShareListener(this, item));
            ((Button)itemViews[i].findViewById(R.id.btn_send)).setOnClickListener(new JokeSmsListener(this, item));
        }
    }
}
