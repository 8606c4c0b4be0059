/*
 * Replaces the row views of the Rong IM kit conversation list with a custom conversation_item
 * layout. newView inflates the layout and stores a ConversationHolder in its tag. bindView reads
 * that holder back and fills in the title, the last message, an unread badge, a formatted time and
 * the avatar. bindView depends on receiving a view made by newView, because it casts the tag
 * without checking it.
 */
package com.eldatec.rykueryeqrg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.app.resources.R;
import com.eldatec.rykueryeqrg.layout.ImageTransformation;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

import java.util.Date;

public class ConversationItemAdapter extends ConversationListAdapter {
    private Context context;

    public ConversationItemAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // The layout is inflated with the context stored at construction rather than the
        // parameter, and with no parent.
        View v = View.inflate(this.context, R.layout.conversation_item, null);
        ConversationHolder holder = new ConversationHolder();
        holder.photo = v.findViewById(R.id.photo);
        holder.name = v.findViewById(R.id.name);
        holder.content = v.findViewById(R.id.content);
        holder.time = v.findViewById(R.id.time);
        holder.unread = v.findViewById(R.id.unread);

        v.setTag(holder);
        return v;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        ConversationHolder holder = (ConversationHolder) v.getTag();
        // When data is null the views are left untouched, so a recycled row keeps what it showed
        // before.
        if (data != null) {
            holder.name.setText(data.getUIConversationTitle());
            holder.content.setText(data.getConversationContent());
            int unReadNum = data.getUnReadMessageCount();

            // A count of 0 or less hides the badge. Counts of 1 to 9 use the unread background,
            // and 10 or more, for example 12, switch to unread_double.
            if (unReadNum > 0) {
                holder.unread.setVisibility(View.VISIBLE);
                holder.unread.setText(data.getUnReadMessageCount() + "");
                if (unReadNum >= 10) {
                    holder.unread.setBackgroundResource(R.drawable.unread_double);

                } else {
                    holder.unread.setBackgroundResource(R.drawable.unread);

                }
            } else {
                holder.unread.setVisibility(View.GONE);
            }
            String timeFormat = "MM-dd HH:mm";
            // The conversation time is wrapped in a Date as epoch milliseconds and formatted with
            // the pattern month-day hour:minute.
            String time = RongDateUtils.formatDate(new Date(data.getUIConversationTime()), timeFormat);
            holder.time.setText(time);
            // Glide loads the icon URL asynchronously, applies ImageTransformation, and shows
            // regist_add if the load fails.
            Glide.with(context)
                    .load(data.getIconUrl())
                    .transform(new ImageTransformation(context))
                    .error(R.drawable.regist_add).into(holder.photo);
        }
    }

    class ConversationHolder {
        ImageView photo;
        TextView name;
        TextView content;
        TextView time;
        TextView unread;
    }
}
