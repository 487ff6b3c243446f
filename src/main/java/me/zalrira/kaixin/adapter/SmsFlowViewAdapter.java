/*
 * Supplies seven message pages from DataHelper.mDataSms, using the joke page layout with the title
 * cleared. getView builds each page once and caches it in itemViews, with its share and SMS
 * buttons bound to its item. refreshData rewrites and rebinds the cached pages after the list
 * changes.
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

public class SmsFlowViewAdapter extends BaseAdapter
    implements Adapter
{

    private View itemViews[];
    Context context;
    private LayoutInflater inflater;

    public SmsFlowViewAdapter(Context context_, int position)
    {
        itemViews = new View[7];
        context = context_;
        inflater = (LayoutInflater)context_.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        // The count is fixed at seven; pages past the list end stay blank with unbound buttons.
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
        // An existing convertView is returned as is; only refreshData updates it.
        if (convertView == null)
        {
            View view = inflater.inflate(R.layout.gen_content_item, null);
            if (DataHelper.mDataSms != null && position < DataHelper.mDataSms.size())
            {
                BeanGeneral item = DataHelper.mDataSms.get(position);
                ((TextView)view.findViewById(R.id.item_title)).setText("");
                ((TextView)view.findViewById(R.id.item_content)).setText(item.content);
                ((Button)view.findViewById(R.id.btn_share)).setOnClickListener(new SmsFlowShareListener(this, item));
                ((Button)view.findViewById(R.id.btn_send)).setOnClickListener(new SmsFlowSmsListener(this, item));
            }
            // The page is cached even when empty so refreshData can fill and bind it later.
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
            // The loop breaks at the list end, so with 3 messages, pages 3 to 6 stay unchanged.
            if (i >= DataHelper.mDataSms.size())
            {
                break;
            }
            BeanGeneral item = DataHelper.mDataSms.get(i);
            ((TextView)itemViews[i].findViewById(R.id.item_title)).setText("");
            ((TextView)itemViews[i].findViewById(R.id.item_content)).setText(item.content);
            // The buttons are bound again so that they share and send the message now shown.
            ((Button)itemViews[i].findViewById(R.id.btn_share)).setOnClickListener(new SmsFlowShareListener(this, item));
            ((Button)itemViews[i].findViewById(R.id.btn_send)).setOnClickListener(new SmsFlowSmsListener(this, item));
        }

    }
}
