/*
 * Drives the comment and question screens of the Aop front end under Robolectric against a local
 * BackendServer loaded with aop/aop.json, with user 7 logged in through UserSession. Each test
 * opens a fragment in a FragmentHolderActivity and waits for the server's replies to reach its
 * views. It then taps rows or dialog buttons and checks the fragment that ends up on top and the
 * fields the app sent, looked up by api name. Every wait goes through Screens.waitFor, so a
 * missing reply fails after 10 s instead of hanging.
 */
package com.quavizo.app.aprajna;

import static com.quavizo.app.audit.AuditScreens.list;
import static com.quavizo.app.audit.AuditScreens.tap;
import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.texts;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.quavizo.app.Screens;
import com.quavizo.app.aprajna.view.comment.AopCommentListFragment;
import com.quavizo.app.aprajna.view.comment.AopGameQADetailFragment;
import com.quavizo.app.aprajna.view.comment.AopGameQAListFragment;
import com.quavizo.app.aprajna.view.comment.AopMyCommentCenterFragment;
import com.quavizo.app.aprajna.view.comment.AopQaListFragment;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.session.UserSession;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AopCommentQaTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = Screens.startBackend("aop/aop.json");
        // The nickname is set so that the comment centre's header can show it, and uid 7 is the
        // value that comment_my_question_list must send as user_id.
        UserSession.getInstance().updateUserInfo(new Gson().fromJson("{\"uid\":7,\"token\":\"t7\",\"user_nickname\":\"星河\"}", LhhUserInfoVo.DataBean.class));
    }

    @After
    public void stop() {
        // Unlike Screens.stopBackend, this leaves the base-url system property set and the session
        // user in place. The next test's startBackend overwrites the property.
        server.stop();
    }

    /** The page's list, laid out so that its rows show. */
    private static View rows(Fragment page) {
        View list = page.getView().findViewById(R.id.recycler_view);
        // The list is measured 1080 by 4000 px so that the RecyclerView binds enough rows for
        // texts() to read. It is measured again on each call, so rows that arrived after an
        // earlier call are seen too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void commentCentreCountsMyCommentsMyQuestionsAndAQuestionWithItsAnswers() {
        // The pager is expected to open on item 1, as the assertion below shows.
        FragmentHolderActivity holder = open(AopMyCommentCenterFragment.newInstance(1, 1));
        View top = holder.findViewById(R.id.content);
        // Both counts come from the server's replies and must show before the header texts are
        // checked.
        waitFor(() -> texts(top).contains("(3)") && texts(top).contains("(2)"));
        assertTrue(texts(top).contains("星河"));
        assertEquals(1, ((ViewPager) holder.findViewById(R.id.view_pager)).getCurrentItem());
        AopMyCommentCenterFragment centre = (AopMyCommentCenterFragment) holder.getTopFragment();
        // Each child list page is taken from the centre so that it can be laid out and read on its
        // own.
        Fragment comments = centre.findChildFragment(AopCommentListFragment.class);
        Fragment questions = centre.findChildFragment(AopQaListFragment.class);
        waitFor(() -> texts(rows(comments)).contains("我写的点评") && texts(rows(questions)).contains("怎么快速升级？"));
        // Index 0 is the first comment_my_question_list request the server received.
        assertEquals("7", sent(server, "comment_my_question_list").get(0).get("user_id"));

        // AuditScreens.tap clicks the view with this text in the question list. That opens the
        // detail page on the holder's stack.
        tap(rows(questions), "查看详情 >");
        waitFor(() -> holder.getTopFragment() instanceof AopGameQADetailFragment
                && texts(list(holder)).contains("多做主线任务"));
        // qid 41 is the tapped question's id, and it is what the detail request carries.
        assertEquals("41", sent(server, "comment_question_info").get(0).get("qid"));
        assertTrue(texts(holder.findViewById(R.id.content)).contains("星海征途"));
        assertTrue(texts(list(holder)).contains("提问者"));
    }

    @Test
    public void gameQaListAsksAQuestionWhenTheServerAllowsIt() {
        // Game 101 is the one for which the server allows a question. Game 102, in the next test,
        // is refused.
        FragmentHolderActivity holder = open(AopGameQAListFragment.newInstance(101));
        waitFor(() -> texts(list(holder)).contains("怎么快速升级？"));
        assertTrue(texts(list(holder)).contains("6") && texts(list(holder)).contains("1条"));

        tap(list(holder), "我要问");
        // The ask dialog is the latest dialog shown, and its field and confirm button are reached
        // by id.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.content)).setText("有没有礼包？");
        ask.findViewById(R.id.btn_confirm).performClick();
        // The toast is awaited because the question is posted asynchronously. Only after it shows
        // is comment_question_add read.
        waitFor(() -> "您的问题已经发出。".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> question = sent(server, "comment_question_add").get(0);
        assertEquals("101", question.get("gameid"));
        assertEquals("有没有礼包？", question.get("content"));

        // Tapping the question text opens its detail with qid passed as a string argument.
        tap(list(holder), "怎么快速升级？");
        idle();
        assertEquals("41", ((Fragment) holder.getTopFragment()).getArguments().getString("qid"));
    }

    @Test
    public void noQuestionIsSentWhenTheServerSaysNo() {
        FragmentHolderActivity holder = open(AopGameQAListFragment.newInstance(102));
        waitFor(() -> texts(list(holder)).contains("我要问"));
        tap(list(holder), "我要问");
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.content)).setText("有没有礼包？");
        ask.findViewById(R.id.btn_confirm).performClick();
        // The refusal toast is checked right after the click without waiting, and no
        // comment_question_add request may have reached the server.
        assertEquals("今天的问题已经够多了，明天再来问问吧！", ShadowToast.getTextOfLatestToast());
        assertTrue(sent(server, "comment_question_add").isEmpty());
    }
}
