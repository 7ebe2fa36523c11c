package com.quavizo.app.aprajna.view.game;

import android.os.Bundle;

import com.quavizo.app.audit.view.game.AuditGameItemListFragment;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * A titled game list in the Aop screens (a genre's games); it is the audit game list, which keeps
 * its query in key order.
 */
public class AopGameItemListFragment extends AuditGameItemListFragment {

    public static AopGameItemListFragment newInstance(String title_name, HashMap<String, String> param) {
        AopGameItemListFragment fragment = new AopGameItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title_name", title_name);
        // The params are copied into a TreeMap, so the stored query is in key order and later
        // changes to param don't reach it. A null param or null key throws here.
        bundle.putSerializable("params", new TreeMap<>(param));
        fragment.setArguments(bundle);
        return fragment;
    }
}
