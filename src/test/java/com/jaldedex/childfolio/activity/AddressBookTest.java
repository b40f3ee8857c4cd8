/*
 * Walks the chat side from the conversation list through the address book to a first message, with
 * ChatHomeTest.signInWithChat signing in against the server. Each step reads the Intent the
 * previous screen started and builds the next screen from it with Robolectric directly, not
 * through ServerTest.start, so closeScreens does not close these screens. JMessageClient's
 * conversation with p1 is read before and after sending to see what each send stored, and a second
 * conversation list is built afterwards to read its row.
 */
package com.jaldedex.childfolio.activity;

import static chat.activity.ChatHomeTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import chat.activity.ChatActivity;
import chat.activity.ChatHomeTest;
import chat.utils.TimeFormat;
import cn.jpush.im.android.api.JMessageClient;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The conversation list and, from its button, the address book: schools, classes, parents. */
@RunWith(AppTestRunner.class)
public class AddressBookTest extends ServerTest {
    private static NewConversationListActivity conversations() {
        // Builds a new list on each call, so the later call shows the conversations as they stand
        // after sending.
        return Robolectric.buildActivity(NewConversationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewConversationListActivity.class)).setup().get();
    }

    @Test
    public void theAddressBookReachesAParentWhoseConversationThenListsWithItsTime() throws Exception {
        ChatHomeTest.signInWithChat(server);
        NewConversationListActivity list = conversations();
        // With no conversations yet the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, list.findViewById(R.id.null_conversation).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.conv_list_view).getVisibility());

        list.findViewById(R.id.mTextAddressBook).performClick();
        // The button's start is only recorded by the shadow; the address book is built from that
        // recorded Intent.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddressBookActivity.class.getName(), next.getComponent().getClassName());
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, next).setup().get();
        LinearLayout classes = book.findViewById(R.id.mLinearClass);
        // Classes arrive from the server, two of them, while the provider list holds one entry.
        idleUntil(() -> classes.getChildCount() == 2);
        assertEquals(1, ((ListView) book.findViewById(R.id.mListProvider)).getAdapter().getCount());
        View sunflowers = classes.getChildAt(0);
        assertEquals("Sunflowers", ((TextView) sunflowers.findViewById(R.id.mTextClassName)).getText().toString());

        // Tapping the class fetches its parents; the list gets an adapter once they arrive.
        sunflowers.findViewById(R.id.mViewClass).performClick();
        ListView parents = sunflowers.findViewById(R.id.mListParent);
        idleUntil(() -> parents.getAdapter() != null);
        assertEquals(View.VISIBLE, parents.getVisibility());
        // getView with no view to reuse makes row 0 directly, without laying out the list.
        View maria = parents.getAdapter().getView(0, null, parents);
        assertEquals("Maria Garcia", ((TextView) maria.findViewById(R.id.item_chat_child_parent_name_tv)).getText().toString());
        // No conversation with p1 exists before the parent is tapped.
        assertNull(JMessageClient.getSingleConversation("p1", ""));
        parents.performItemClick(maria, 0, 0);
        // The chat's start is read from the application's shadow rather than the address book's.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is titled by the parent's user name, p1, not the display name.
        assertEquals("p1", chat.getStringExtra("conv_title"));

        ChatActivity conversation = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ((EditText) conversation.findViewById(R.id.chat_input_et)).setText("   ");
        conversation.findViewById(R.id.chat_send_btn).performClick();
        // Three spaces are not sent: the conversation now exists but holds no message.
        assertEquals(0, JMessageClient.getSingleConversation("p1", "").getAllMessage().size());
        ((EditText) conversation.findViewById(R.id.chat_input_et)).setText("See you at pick-up");
        conversation.findViewById(R.id.chat_send_btn).performClick();

        RecyclerView rows = conversations().findViewById(R.id.conv_list_view);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Laid out at 480 by 800 so the first row exists as a child to read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals("p1", ((TextView) rows.getChildAt(0).findViewById(R.id.item_conversation_name_tv)).getText().toString());
        long sent = JMessageClient.getSingleConversation("p1", "").getAllMessage().get(0).getCreateTime();
        // The row's date is the sent message's creation time formatted by TimeFormat, computed
        // here the same way.
        assertEquals(new TimeFormat(conversation, sent).getTime(),
                ((TextView) rows.getChildAt(0).findViewById(R.id.item_conversation_date_tv)).getText().toString());
    }
}
