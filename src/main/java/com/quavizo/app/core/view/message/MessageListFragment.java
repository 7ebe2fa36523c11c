/*
 * Builds a titled message list: the view model loads every message, the callback keeps those
 * matching the type from the arguments, and the kept items go to a new message adapter.
 */
package com.quavizo.app.core.view.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.cache.message.MessageItem;
import com.quavizo.app.core.view.user.UserMessageAdapter;
import com.quavizo.app.core.vm.message.MessageViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages of one type (from a message card of the profile tab), or all of them when no
 * type is given (the Aop messages page), newest first, as the same cards.
 */
public class MessageListFragment extends BaseFragment<MessageViewModel> {

    public static MessageListFragment newInstance(int type) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_main;
    }

    @Override
    public int getContentResId() {
        return R.id.message_list;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("我的消息");
        // Missing arguments, or arguments without a "type" key, give 0, and 0 keeps every message.
        int type = getArguments() == null ? 0 : getArguments().getInt("type");
        RecyclerView list = findViewById(R.id.message_list);
        list.setLayoutManager(new LinearLayoutManager(_mActivity));
        mViewModel.loadMessageList(data -> {
            List<MessageItem> messages = new ArrayList<>();
            // The callback data is untyped, and each element is cast to MessageItem, so an element
            // of any other class throws ClassCastException.
            for (Object item : (List<?>) data) {
                // For example, type 3 keeps only items whose messageType is 3, while type 0 keeps
                // all of them.
                if (type == 0 || ((MessageItem) item).messageType == type) {
                    messages.add((MessageItem) item);
                }
            }
            // Each time the callback runs, a fresh adapter replaces the list's contents.
            list.setAdapter(new UserMessageAdapter(messages, null));
            // The empty state depends on the filtered list, so a non-empty load with no item of
            // this type still shows it.
            if (messages.isEmpty()) {
                showEmptyData();
            } else {
                showSuccess();
            }
        });
    }
}
