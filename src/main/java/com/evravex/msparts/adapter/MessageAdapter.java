/*
 * Lists personal messages with time, title, content and an unread-style status icon. The list is
 * kept here, and a null list counts as empty. Each bind attaches a fresh MessageClickListener
 * holding that row's message. On a tap it calls the MessageActionListener stored on this adapter.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.evravex.msparts.bean.CMYMessage;

import java.util.List;

/**
 * 个人消息
 */
public final class MessageAdapter extends BaseAdapter
{
	private Context context;
	private List<CMYMessage> messages;
	/**
	 * Public because MessageClickListener reads it when a row is tapped. It must be set before any
	 * tap.
	 */
	public MessageActionListener clickListener;
	
	public MessageAdapter(Context context,List<CMYMessage> messages) {
		this.context = context;
		this.messages = messages;
	}

	/**
	 * Replaces the list reference and redraws.
	 */
	public void setMessages(List<CMYMessage> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return messages==null?0:messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages==null?null:messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		MessageHolder holder = null;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_message, null);
			holder = new MessageHolder();
			holder.timeView = (TextView) view.findViewById(R.id.time_tv);
			holder.titleView = (TextView) view.findViewById(R.id.title_tv);
			holder.contentView = (TextView) view.findViewById(R.id.content_tv);
			holder.container = (RelativeLayout) view.findViewById(R.id.container);
			holder.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
        	view.setTag(holder);
        } else {
        	holder = (MessageHolder) view.getTag();
        }
        // With a null list the row is left unbound.
        if (messages != null) {
        	CMYMessage message = messages.get(position);
        	holder.timeView.setText(message.Instime);
        	holder.titleView.setText(message.Title);
        	holder.contentView.setText(message.Content);
        	// Status must be non-null. Only "0" shows the status icon, and any other value hides
        	// it.
        	if(message.Status.equals("0")){
        		holder.statusIcon.setVisibility(View.VISIBLE);
        	} else {
        		holder.statusIcon.setVisibility(View.GONE);
        	}
        	// A new listener is created on each bind so a recycled container reports the message
        	// it shows now, not the one it was first built for.
        	holder.container.setOnClickListener(new MessageClickListener(this, message));
        }
        return view;
	}

	/**
	 * Stores the callback that row taps are forwarded to.
	 */
	public void setMessageActionListener(MessageActionListener clickListener) {
		this.clickListener = clickListener;
	}
}
