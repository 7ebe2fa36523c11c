/*
 * Binds locally stored messages into rows for the account page's message list. Each row shows a
 * title, content, a type icon and an unread dot, and messageIsRead decides visibility: below zero
 * hides the row, above zero hides the dot. The close button marks the item read through
 * MessageDbManager and posts to "UPDATE_MESSAGE", which UserMainFragment listens to so it can
 * rebuild the list. Tapping a row passes its adapter position to the click listener.
 */
package com.quavizo.app.core.view.user;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.cache.message.MessageDbManager;
import com.quavizo.app.cache.message.MessageItem;
import com.quavizo.app.utils.rxbus.RxBus;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class UserMessageAdapter extends RecyclerView.Adapter {
    
    /**
     * Held as given, not copied; the owner replaces the whole adapter instead of changing this
     * list.
     */
    private List<MessageItem> messages;
    
    private CustomRecyclerView.BaseRecyclerAdapter.OnItemClickListener itemClickListener;
    
    public UserMessageAdapter(List<MessageItem> messages, CustomRecyclerView.BaseRecyclerAdapter.OnItemClickListener itemClickListener) {
        this.messages = messages;
        this.itemClickListener = itemClickListener;
    }
    
    @Override
    public int getItemCount() {
        return this.messages.size();
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        
        final MessageItem messageItem = messages.get(position);
    
        // Both branches set visibility because holders are recycled and would otherwise keep an
        // earlier row's state; messageIsRead -1 hides the row, 0 shows the dot, 1 hides only the
        // dot.
        if (messageItem.messageIsRead < 0) {
            viewHolder.rootView.setVisibility(View.GONE);
        } else {
            viewHolder.rootView.setVisibility(View.VISIBLE);
        }
        
        if (messageItem.messageIsRead > 0) {
            viewHolder.dotsView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.dotsView.setVisibility(View.VISIBLE);
        }
    
        if (messageItem.messageType == MessageDbManager.TYPE_QA) {
            viewHolder.picImage.setImageResource(R.mipmap.ic_message_qa);
        } else {
            viewHolder.picImage.setImageResource(R.mipmap.ic_message_hint);
        }
        
        viewHolder.contentText.setText(messageItem.messageContent);
        viewHolder.titleText.setText(messageItem.messageTitle);
        // The adapter does not remove the row itself; the posted -1 only triggers the fragment's
        // listener, which reloads the list from the database.
        viewHolder.closeButton.setOnClickListener(v -> {
            MessageDbManager.getInstance().markRead(messageItem);
            RxBus.getDefault().post("UPDATE_MESSAGE", -1);
        });
    }
    
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_user, parent, false);
        // Forces full width and content height whatever layout parameters the inflated root had.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new MessageViewHolder(view);
    }
    
    class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        
        public View rootView;
        
        public View dotsView;
        public TextView titleText;
        public TextView contentText;
        public ImageView closeButton;
    
        public ImageView picImage;
        
        
        public MessageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            itemView.setOnClickListener(this);
    
            dotsView = itemView.findViewById(R.id.dots);
            
            titleText = itemView.findViewById(R.id.message_title);
            contentText = itemView.findViewById(R.id.message_content);
    
            closeButton = itemView.findViewById(R.id.message_close);
    
            picImage = itemView.findViewById(R.id.message_pic);
        }
        
        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed or
            // rebound, so such taps are dropped.
            if (itemClickListener != null && getAdapterPosition() > -1) {
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
    
}
