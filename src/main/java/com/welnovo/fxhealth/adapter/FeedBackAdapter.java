/*
 * Chat-style adapter for feedback messages. Each ChatItem is drawn in one row layout that holds
 * both a send and a receive bubble, and getView shows only the bubble matching the item's MsgType.
 * The caller supplies and owns the list through setList.
 */
package com.welnovo.fxhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.jasonchen.base.utils.StringUtils;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

    /**
     * Null until setList; while null, getCount reports zero and getView returns null.
     */
    private List<ChatItem> mList = null;
    private LayoutInflater mInflater;

    static class ItemViewHolder {
        public LinearLayout sendLayout;
        public TextView sendMsg;
        public LinearLayout recvLayout;
        public TextView recvMsg;
    }

    public FeedBackAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<ChatItem> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ChatItem getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mList != null) {
            ChatItem item = getItem(position);

            ItemViewHolder holder;
            // All four views are cached once per inflated row, since each row may later be rebound
            // to either direction.
            if (convertView == null) {
                holder = new ItemViewHolder();

                convertView = mInflater.inflate(R.layout.item_feed_back, null);
                holder.sendMsg = (TextView) convertView.findViewById(R.id.chat_send_msg);
                holder.recvMsg = (TextView) convertView.findViewById(R.id.chat_recv_msg);
                holder.sendLayout = (LinearLayout) convertView.findViewById(R.id.layout_send);
                holder.recvLayout = (LinearLayout) convertView.findViewById(R.id.layout_recv);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            // Rows whose msg is empty skip this block and keep their current visibility and text.
            if (!StringUtils.StringIsEmpty(item.getMsg())) {
                // Both the layout and the text view of each side are toggled every time because a
                // recycled row may last have shown the other direction; MSG_RECV hides the send
                // side and shows the received text.
                if (item.getType().equals(MsgType.MSG_RECV)) {
                    holder.sendLayout.setVisibility(View.GONE);
                    holder.sendMsg.setVisibility(View.GONE);
                    holder.recvMsg.setVisibility(View.VISIBLE);
                    holder.recvLayout.setVisibility(View.VISIBLE);
                    holder.recvMsg.setText(item.getMsg());
                } else if (item.getType().equals(MsgType.MSG_SEND)) {
                    holder.recvMsg.setVisibility(View.GONE);
                    holder.recvLayout.setVisibility(View.GONE);
                    holder.sendMsg.setVisibility(View.VISIBLE);
                    holder.sendLayout.setVisibility(View.VISIBLE);
                    holder.sendMsg.setText(item.getMsg());
                }
            }
            return convertView;
        }
        return null;
    }

    public enum MsgType {
        MSG_RECV, MSG_SEND
    }

    public static class ChatItem {
        private String msg = "";
        private String userName = "";
        /**
         * A no-argument ChatItem starts with empty msg and userName and type MSG_SEND. The full
         * constructor sets all three as given, and a null type throws at the equals call in
         * getView whenever msg is non-empty.
         */
        private MsgType type = MsgType.MSG_SEND;

        public ChatItem() {
        }

        public ChatItem(String msg, String userName, MsgType type) {
            super();
            this.msg = msg;
            this.userName = userName;
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public MsgType getType() {
            return type;
        }

        public void setType(MsgType type) {
            this.type = type;
        }
    }
}
