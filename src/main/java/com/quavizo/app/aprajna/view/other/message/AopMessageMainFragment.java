package com.quavizo.app.aprajna.view.other.message;

import com.quavizo.app.core.view.message.MessageListFragment;

/**
 * The user's messages in the Aop screens: the message list with no type given, so all of them.
 */
public class AopMessageMainFragment extends MessageListFragment {
}
